/*
 * Runs an interstitial ad for one placement. With InterstitialAd settings, createAdapter builds a
 * BiddingInterstitialAd whose events are posted to a main-looper handler and relayed to the
 * caller's listener; otherwise, or after the bidding reports an error, an InterstitialAdLoader
 * talks to the listener directly. onStart builds the adapter, passes autoShow to setPreloaded and
 * then calls destroy on it; onStop calls onPreload, and getDuration returns its eCPM.
 */
package ad.reward2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import ad.adapter.InterstitialAdapter;
import ad.config.AdManager;
import ads.core.InterstitialAdLoader;
import app.ad.adapter.BiddingInterstitialAd;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;
import sdk.ad.api.RewardListener;

import java.util.List;

public class InterstitialAdManager implements RewardListener {

    public InterstitialAdapter adapter;
    public List<AdManager.AdSetting> configs;
    public RewardVideoListener listener;
    public final Handler handler;
    public Activity activity;
    public String placementId;
    /**
     * Public and never set in this class, so false unless a caller assigns it before onStart or
     * before a bidding error.
     */
    public boolean autoShow;

    public final void postMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            try {
                Message message = handler.obtainMessage(what, obj);
                message.sendToTarget();
            } catch (Throwable e) {
            }
        }
    }

    public InterstitialAdManager(final Activity context, final String placementId, final RewardVideoListener listener) {
        configs = AdManager.getInstance().getAdConfigs(placementId, "InterstitialAd");
        this.listener = listener;
        this.activity = context;
        this.placementId = placementId;
        // Forwards adapter events to the listener on the main thread
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only codes 1 loaded, 3 show, 4 clicked and 5 rewarded are relayed; errors never
                // reach this handler because the bidding listener swaps adapters instead.
                switch (msg.what) {
                    case 1:
                        InterstitialAdManager.this.listener.onSjmAdLoaded();
                        break;
                    case 3:
                        InterstitialAdManager.this.listener.onSjmAdShow();
                        break;
                    case 4:
                        InterstitialAdManager.this.listener.onSjmAdClicked();
                        break;
                    case 5:
                        InterstitialAdManager.this.listener.onSjmAdRewarded();
                        break;

                }
                return false;
            }
        });

    }

    public final void createAdapter() {
        if (configs != null) {
            adapter = new BiddingInterstitialAd(activity, placementId, new RewardVideoListener() {
                @Override
                public void onSjmAdClicked() {
                    postMessage(handler, 4, null);
                }

                // On error a fallback loader gets the outer listener and the current autoShow,
                // then destroy is called on it as onStart does, on the main thread (the bidding
                // reports from its timer's thread).
                @Override
                public void onSjmAdError(AdError2 error) {
                    Log.e("test", "bderror");
                    handler.post(() -> {
                    adapter = new InterstitialAdLoader(activity, placementId, listener);
                    adapter.setPreloaded(autoShow);
                    adapter.destroy();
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
                public void onSjmAdRewarded() {
                    postMessage(handler, 5, null);
                }

            });
        } else {
            adapter = new InterstitialAdLoader(activity, placementId, listener);
        }
    }

    @Override
    public void onStart() {
        // A new adapter replaces the held one on every onStart; setPreloaded runs before destroy
        // here, and the error fallback repeats that order.
        createAdapter();
        if (adapter != null) {
            adapter.setPreloaded(autoShow);
        }
        if (adapter != null) {
            adapter.destroy();
        }

    }


    @Override
    public void onStop() {

        if (adapter != null) {
            // Calls onPreload on the current adapter, which after an error is the
            // InterstitialAdLoader fallback.
            adapter.onPreload();
        }
    }

    @Override
    public int getDuration() {
        if (adapter != null) {
            // Returns the adapter's eCPM; 1 only before the first onStart, since createAdapter
            // assigns on both branches.
            return adapter.getEcpm();
        }
        return 1;
    }
}
