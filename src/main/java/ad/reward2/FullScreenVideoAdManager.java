/*
 * Loads a full-screen video ad for one placement, picking the source when onStart calls
 * createAdapter. If FullScreenVideoAd settings exist, a FullScreenVideoAdAdapter reports through
 * numbered messages to a main-looper handler that relays them to the caller's listener; on its
 * error a FullScreenVideoAdApi replaces it and loads. Without settings the FullScreenVideoAdApi is
 * used at once and talks to the listener itself. onStop destroys the current adapter and
 * getDuration reads its eCPM.
 */
package ad.reward2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import ad.adapter.BaseFullScreenAdapter;
import ad.config.AdManager;
import ads.core.FullScreenVideoAdApi;
import app.ad.adapter.FullScreenVideoAdAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;
import sdk.ad.api.VideoListener;

import java.util.List;

public class FullScreenVideoAdManager implements VideoListener {

    public BaseFullScreenAdapter adapter;
    public List<AdManager.AdSetting> configs;
    public InterstitialListener listener;
    public final Handler handler;
    public Activity activity;
    public String placementId;

    /**
     * A null handler is ignored and any Throwable from obtaining or sending the message is
     * swallowed.
     */
    public final void postMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            try {
                Message message = handler.obtainMessage(what, obj);
                message.sendToTarget();
            } catch (Throwable e) {
            }
        }
    }

    public FullScreenVideoAdManager(final Activity context, final String placementId, final InterstitialListener listener) {
        configs = AdManager.getInstance().getAdConfigs(placementId, "FullScreenVideoAd");
        this.listener = listener;
        this.activity = context;
        this.placementId = placementId;
        // Forwards adapter events to the listener on the main thread
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        FullScreenVideoAdManager.this.listener.onSjmAdLoaded();
                        break;
                    case 2:
                        // msg.obj is cast to AdError2; a message posted with a null obj reaches
                        // the listener as a null error.
                        FullScreenVideoAdManager.this.listener.onSjmAdError((AdError2) msg.obj);
                        break;
                    case 3:
                        FullScreenVideoAdManager.this.listener.onSjmAdShow();
                        break;
                    case 4:
                        FullScreenVideoAdManager.this.listener.onSjmAdClicked();
                        break;
                    case 5:
                        FullScreenVideoAdManager.this.listener.onSjmAdDismissed();
                        break;
                    case 6:
                        FullScreenVideoAdManager.this.listener.onSjmAdClosed();
                        break;
                    case 7:
                        FullScreenVideoAdManager.this.listener.onSjmAdCached();
                        break;

                }
                return false;
            }
        });

    }

    public final void createAdapter() {
        if (configs != null) {
            // Codes posted: 1 loaded, 3 show, 4 clicked, 5 dismissed, 6 closed, 7 cached.
            adapter = new FullScreenVideoAdAdapter(activity, placementId, new InterstitialListener() {
                @Override
                public void onSjmAdClicked() {
                    postMessage(handler, 4, null);
                }

                @Override
                public void onSjmAdClosed() {
                    postMessage(handler, 6, null);
                }

                // On error the adapter is replaced and loaded on the main thread (the bidding
                // reports from its timer's thread), and the listener hears nothing of the first error.
                @Override
                public void onSjmAdError(AdError2 error) {
                    Log.e("test", "bderror");
                    handler.post(() -> {
                    // The replacement takes the outer listener, so its own events skip this
                    // handler and go straight to the caller.
                    adapter = new FullScreenVideoAdApi(activity, placementId, listener);
                    adapter.load();
                    });
                }

                @Override
                public void onSjmAdLoaded() {
                    postMessage(handler, 1, null);
                }

                @Override
                public void onSjmAdShow() {
                    postMessage(handler, 3, null);
                }

                @Override
                public void onSjmAdDismissed() {
                    postMessage(handler, 5, null);
                }

                @Override
                public void onSjmAdCached() {
                    postMessage(handler, 7, null);
                }

            });
        } else {
            adapter = new FullScreenVideoAdApi(activity, placementId, listener);
        }
    }

    @Override
    public void onStart() {
        // Each onStart builds a fresh adapter, replacing whichever one the field held, then loads
        // it; the null check cannot fail because both branches of createAdapter assign.
        createAdapter();
        if (adapter != null) {
            adapter.load();
        }

    }


    @Override
    public void onStop() {

        if (adapter != null) {
            // The field keeps the destroyed adapter, so getDuration still asks it for eCPM
            // afterwards.
            adapter.destroy();
        }
    }

    @Override
    public int getDuration() {
        if (adapter != null) {
            // The value returned is the adapter's eCPM; 1 comes back only while no adapter exists,
            // that is before the first onStart.
            return adapter.getEcpm();
        }
        return 1;
    }
}
