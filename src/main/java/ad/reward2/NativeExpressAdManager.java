/*
 * Loads a native express ad for one placement into the given container. onReady records the
 * AdSize2 to apply; onClose then calls createAdapter, which picks a BiddingNativeExpressAd when
 * NativeExpress settings exist and a NativeExpressAdLoader otherwise, then calls setVisible with
 * expanded, setAdView with the stored size, and load, in that order. The bidding adapter's events
 * are posted to a main-looper handler that relays them to the caller's listener, calls onPreload
 * after a load while loadOnly is set, and on error rebuilds a NativeExpressAdLoader with the same
 * size and visibility.
 */
package ad.reward2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import ad.adapter.NativeExpressAdapter;
import ad.config.AdManager;
import ads.core.NativeExpressAdLoader;
import app.ad.adapter.BiddingNativeExpressAd;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;
import sdk.ad.api.SplashListener;

import java.util.List;

public class NativeExpressAdManager implements SplashListener {

    public NativeExpressAdapter adapter;
    /**
     * Public and only read here; false unless a caller sets it, passed to setVisible on create and
     * on fallback.
     */
    public boolean expanded = false;
    /**
     * Null until onReady; a later onReady reaches the current adapter only through the error
     * fallback, which reads it again.
     */
    public AdSize2 expressView;
    public boolean loadOnly = false;
    public List<AdManager.AdSetting> configs;
    public ExpressListener listener;
    public final Handler handler;
    public Activity activity;
    public String placementId;
    public ViewGroup container;

    public final void postMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            try {
                Message message = handler.obtainMessage(what, obj);
                message.sendToTarget();
            } catch (Throwable e) {
            }
        }
    }

    public NativeExpressAdManager(final Activity context, final String placementId, final ExpressListener listener, final ViewGroup container) {
        configs = AdManager.getInstance().getAdConfigs(placementId, "NativeExpress");
        this.listener = listener;
        this.activity = context;
        this.placementId = placementId;
        this.container = container;
        // Forwards adapter events to the listener on the main thread
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        NativeExpressAdManager.this.listener.onSjmAdLoaded();
                        if (loadOnly) {
                            // While the bidding adapter is current (loadOnly true), a successful
                            // load is followed by onPreload on it.
                            adapter.onPreload();
                        }
                        break;
                    }
                    case 2: {
                        loadOnly = false;
                        // context, placementId, listener and container here are the constructor
                        // arguments; the loader reports to the listener directly, and loadOnly is
                        // cleared so a later message 1 does not call onPreload on it.
                        adapter = new NativeExpressAdLoader(context, placementId, listener, container);
                        if (expressView != null) {
                            adapter.setAdView(expressView);
                        }
                        adapter.setVisible(expanded);
                        adapter.load();
                        break;

                    }
                    case 3:

                        NativeExpressAdManager.this.listener.onSjmAdShow();
                        break;
                    case 4:

                        NativeExpressAdManager.this.listener.onSjmAdClicked();
                        break;
                    case 5:

                        NativeExpressAdManager.this.listener.onSjmAdRendered();
                        break;


                }
                return false;
            }
        });

    }

    @Override
    public void onReady(AdSize2 expressView) {
        this.expressView=expressView;
    }

    public final void createAdapter() {
        if (configs != null) {
            loadOnly = true;
            adapter = new BiddingNativeExpressAd(activity, placementId, new ExpressListener() {
                @Override
                public void onSjmAdClicked() {
                    postMessage(handler, 4, null);
                }

                @Override
                public void onSjmAdError(AdError2 error) {
                    Log.e("test", "bderror");
                    // The error object is dropped; message 2 only triggers the rebuild.
                    postMessage(handler, 2, null);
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
                public void onSjmAdRendered() {
                    postMessage(handler, 5, null);
                }
            },container);
        } else {
            loadOnly = false;
            adapter = new NativeExpressAdLoader(activity, placementId, listener,container);
        }
    }

    @Override
    public void onClose() {
        createAdapter();
        if (adapter != null) {
            adapter.setVisible(expanded);
        }
        // Without a prior onReady no size is set on the new adapter.
        if (adapter != null && expressView!=null) {
            adapter.setAdView(expressView);
        }
        if (adapter != null) {
            adapter.load();
        }

    }
}
