/*
 * Chooses and drives a banner ad source for one placement. When BannerAD settings exist for the
 * placement, a BannerAdAdapter is built whose callbacks post numbered messages to a main-looper
 * handler. The handler forwards them to the caller's listener, calls destroy on the adapter after
 * a load while loadOnly holds, and on error swaps in a FeedAdApi that reports to the listener
 * directly. Without settings the FeedAdApi is used from the start. The three interface methods
 * pass load, visibility and container requests to whichever adapter is current, storing
 * refreshInterval and container for a later swap.
 */
package ad.reward2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import ad.adapter.BannerAd;
import ad.config.AdManager;
import ads.core.FeedAdApi;
import app.ad.adapter.BannerAdAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;
import sdk.ad.api.BannerListener;

import java.util.List;

public class BannerAdManager implements BannerListener {

    public BannerAd adapter;
    public int refreshInterval = 0;
    /**
     * Set only by showIn; used as the attach target when the constructor got no container and an
     * error swaps adapters.
     */
    public ViewGroup container;
    /**
     * True only while the bidding adapter is current: set when configs exist, cleared when message
     * 2 swaps to FeedAdApi.
     */
    public boolean loadOnly = false;
    public List<AdManager.AdSetting> configs;
    public SplashListener listener;


    public final Handler handler;

    @Override
    public void onAdShow() {
        if (adapter != null) {
            adapter.load();
        }
    }

    @Override
    public void onAdFailed(int refreshInterval) {
        this.refreshInterval = refreshInterval;
        if(adapter!=null){
            adapter.setAdVisibility(refreshInterval);
        }
    }

    @Override
    public void showIn(ViewGroup container) {
        this.container = container;
        if(adapter!=null){
            adapter.attachContainer(container);
        }
    }

    public BannerAdManager(final Activity activity, final String placementId, final SplashListener listener, final ViewGroup container) {
        configs = AdManager.getInstance().getAdConfigs(placementId, "BannerAD");
        this.listener = listener;
        // Forwards adapter events to the listener on the main thread
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        BannerAdManager.this.listener.onSjmAdLoaded();
                        String s = "adapter.isLoadOnly=" + loadOnly;
                        // With the bidding adapter current, a successful load is followed by
                        // destroy on it; after a swap loadOnly is false and nothing is destroyed.
                        if (loadOnly) {
                            adapter.destroy();
                        }
                        break;
                    }
                    case 2: {

                        loadOnly = false;
                        // Here container is the constructor argument, not the field; with none
                        // given, the FeedAdApi is attached to whatever showIn stored, which is
                        // null if showIn has not run.
                        if (container == null) {
                            adapter = new FeedAdApi(activity, placementId, listener);
                            adapter.attachContainer(BannerAdManager.this.container);
                        } else {
                            adapter = new FeedAdApi(activity, placementId, listener, container);
                        }
                        // Carries over the interval from an earlier onAdFailed, so onAdFailed(30)
                        // before the error gives the new adapter setAdVisibility(30).
                        adapter.setAdVisibility(refreshInterval);
                        adapter.load();
                        break;

                    }
                    case 3:

                        BannerAdManager.this.listener.onSjmAdShow();
                        break;
                    case 4:

                        BannerAdManager.this.listener.onSjmAdClicked();
                        break;
                    case 5:

                        BannerAdManager.this.listener.onSjmAdDismissed();
                        break;


                }
                return false;
            }
        });
        // The handler is assigned above before any adapter, because the bidding adapter's
        // callbacks post to it. Message codes: 1 loaded, 2 error, 3 show, 4 clicked, 5 dismissed.
        if (configs != null) {
            this.loadOnly=true;
            if (container == null) {
                adapter = new BannerAdAdapter(activity, placementId,new SplashListener() {
                    @Override
                    public void onSjmAdDismissed() {
                        postMessage(handler,5,null);
                    }

                    @Override
                    public void onSjmAdClicked() {
                        postMessage(handler,4,null);
                    }

                    @Override
                    public void onSjmAdError(AdError2 error) {
                        // The error object is dropped; message 2 carries nothing and only triggers
                        // the FeedAdApi swap.
                        postMessage(handler,2,null);
                    }

                    @Override
                    public void onSjmAdLoaded() {
                        postMessage(handler,1,null);
                    }

                    @Override
                    public void onSjmAdShow() {
                        postMessage(handler,3,null);
                    }
                });

            } else {
                adapter = new BannerAdAdapter(activity, placementId,new SplashListener() {
                    @Override
                    public void onSjmAdDismissed() {
                        postMessage(handler,5,null);
                    }

                    @Override
                    public void onSjmAdClicked() {
                        postMessage(handler,4,null);
                    }

                    @Override
                    public void onSjmAdError(AdError2 error) {
                        postMessage(handler,2,null);
                    }

                    @Override
                    public void onSjmAdLoaded() {
                        postMessage(handler,1,null);
                    }

                    @Override
                    public void onSjmAdShow() {
                        postMessage(handler,3,null);
                    }
                },container);
            }
        } else {
            // No settings: FeedAdApi gets the caller's listener directly, so its events bypass the
            // handler.
            this.loadOnly=false;
            if (container == null) {
                adapter = new FeedAdApi(activity, placementId, listener);
            } else {
                adapter = new FeedAdApi(activity, placementId, listener, container);
            }
        }

    }

    /**
     * A null handler is ignored and any Throwable from obtaining or sending is swallowed, so a
     * failed post is silent.
     */
    public final void postMessage(Handler handler,int what,Object obj) {
        if (handler != null) {
            try {
                Message message = handler.obtainMessage(what, obj);
                message.sendToTarget();
            } catch (Throwable e) {
            }
        }
    }
}
