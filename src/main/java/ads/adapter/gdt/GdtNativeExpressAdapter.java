/*
 * Drives a GDT NativeExpressAD inside the container given at construction. loadAd creates a new
 * NativeExpressAD sized by buildAdSize and asks for one ad; onADLoaded destroys any earlier view,
 * readies the container and keeps the first returned view. onPreload then either renders it at
 * once or, with video preloading on, leaves mediaListener.onVideoCached to add and render it.
 * Closing empties and hides the container. Bid prices come from the loaded view's eCPM scaled by
 * sharingRate, and win or loss results are sent through BiddingReporter using that view.
 */
package ads.adapter.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import ad.adapter.NativeExpressAdapter;
import ads.mediation.sdk.adapter.gdt.download.DownloadConfirmHolder;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeExpressAdapter extends NativeExpressAdapter implements NativeExpressAD.NativeExpressADListener {

    public static final String TAG = "h";
    public NativeExpressAD nativeExpressAd;
    public NativeExpressADView nativeExpressView;
    /**
     * Read in onPreload and in the video cache callback; loadNativeExpressAd resets it to false,
     * and onPreload forces it false for ads whose pattern type is not 2.
     */
    public boolean preloaded;
    public int expectedWidth = 300;
    public int expectedHeight = 300;

    /**
     * The video callbacks mostly log; only onVideoCached changes state.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoCached(NativeExpressADView view) {
            Log.i(TAG, "onVideoCached");
            // Only with preloading on does the cached video trigger adding and rendering; any
            // earlier child is removed first so the ad is the container's sole child.
            if (preloaded && nativeExpressView != null) {
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(nativeExpressView);
                nativeExpressView.render();
            }
        }

        @Override
        public void onVideoInit(NativeExpressADView view) {
            Log.i(TAG, "onVideoInit");
        }

        @Override
        public void onVideoLoading(NativeExpressADView view) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoStart(NativeExpressADView view) {
            Log.i(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause(NativeExpressADView view) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView view) {
            Log.i(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError(NativeExpressADView view, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView view) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView view) {
            Log.i(TAG, "onVideoPageClose");
        }

        @Override
        public void onVideoReady(NativeExpressADView view, long l) {
            Log.i(TAG, "onVideoReady");
        }
    };

    public GdtNativeExpressAdapter(Activity activity, String posId, ExpressListener adListener, ViewGroup adContainer) {
        super(activity, posId, adListener, adContainer);
    }

    @Override
public void onBidLoss(int result, int price, String reason) {
        // Uses the loaded view, so nothing is reported before onADLoaded has run.
        if (nativeExpressView == null) return;

        // Result 0 becomes loss code 2 at price 0; other results become code 1 with the given
        // price.
        if (result == 0) {
            BiddingReporter.setBidResult(2);
            BiddingReporter.reportBidPrice(nativeExpressView, 0);
        } else {
            BiddingReporter.setBidResult(1);
            BiddingReporter.reportBidPrice(nativeExpressView, price);
        }
    }

    @Override
public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        // Guarded separately: a bad "sharing" string keeps the old rate, and "price" still
        // defaults to 400.
        try {
            sharingRate = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable t) {
        }
        try {
            price = config.optInt("price", 400);
        } catch (Throwable t) {
        }
    }

    @Override
public int getBidPrice() {
        // Needs a loaded view; an eCPM of 600 at rate 0.8 bids 480 and stores 600 as price.
        if (nativeExpressView.getECPM() > 0) {
            price = nativeExpressView.getECPM();
            String message = "mPrice=" + price;
            return (int) (nativeExpressView.getECPM() * sharingRate);
        }
        return price;
    }

    @Override
public int getEcpm() {
        return nativeExpressView.getECPM();
    }

    @Override
public void onBidWin() {
        if (nativeExpressView != null) {
            BiddingReporter.setBidResult(0);
            BiddingReporter.reportBidPrice(nativeExpressView, nativeExpressView.getECPM());
        }
    }

    @Override
public void setAdView(AdSize2 adview) {
        super.setAdView(adview);
    }

    @Override
public void setVisible(boolean visible) {
        super.setVisible(visible);
        // loadNativeExpressAd reads isVisible to choose muting, so it must be set before loading.
        this.isVisible = visible;
    }

    public final void loadNativeExpressAd() {
        // Reset first so an earlier preload choice does not carry into this request.
        preloaded = false;
        this.nativeExpressAd = new NativeExpressAD(getActivity(), buildAdSize(), posId, this);
        // Muted unless isVisible is true; calling setVisible(true) before loading gives unmuted
        // autoplay.
        VideoOption videoOption = VideoOptionFactory.buildVideoOption(isVisible);
        this.nativeExpressAd.setVideoOption(videoOption);
        this.nativeExpressAd.setMinVideoDuration(VideoOptionFactory.minVideoDuration);
        this.nativeExpressAd.setMaxVideoDuration(VideoOptionFactory.maxVideoDuration);
        // Requests one ad, which onADLoaded reads as list.get(0).
        this.nativeExpressAd.loadAD(1);
    }

    // Defaults to 360 wide with automatic height unless a size was set
    public final ADSize buildAdSize() {
        int width = 360;
        int height = -2;
        if (this.adSize != null) {
            if (this.adSize.getWidth() > 0) {
                // Only positive sizes override the defaults, so a set size of 320 by 0 gives
                // ADSize(320, -2).
                width = this.adSize.getWidth();
            }
            if (this.adSize.getHeight() > 0) {
                height = this.adSize.getHeight();
            }
        }
        return new ADSize(width, height);
    }

    @Override
public void onADLoaded(List<NativeExpressADView> list) {
        if (nativeExpressView != null) {
            // The previous view is destroyed before the new one replaces the field.
            nativeExpressView.destroy();
        }
        // The container is made visible and emptied because onADClosed hides it and leaves it
        // empty.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        nativeExpressView = list.get(0);
        onSjmAdLoaded();
        // A closed adapter still reports the load but does not add or render the view.
        if (!isClosed) {
            onPreload();
        }
    }

    @Override
public void onRenderFail(NativeExpressADView view) {
        onAdRenderFail();
    }

    @Override
public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
public void onADExposure(NativeExpressADView nativeExpressADView) {
        onSjmAdShow();
    }

    @Override
public void onADClicked(NativeExpressADView nativeExpressADView) {
        onSjmAdClicked();
    }

    @Override
public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Because of the child check, a close that arrives when the container is already empty
        // neither hides it again nor notifies.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            notifyClosed();
        }
    }

    @Override
public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
public void onNoAD(AdError adError) {
        onSjmAdError(new AdError2(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
public void loadAd() {
        loadNativeExpressAd();
    }

    @Override
public void onPreload() {
        super.onPreload();
        // getBoundData is read after super.onPreload; only pattern type 2 gets the download
        // confirm and media listeners.
        if (nativeExpressView.getBoundData().getAdPatternType() == 2) {
            if (confirmDialog) {
                nativeExpressView.setDownloadConfirmListener(DownloadConfirmHolder.listener);
            }
            nativeExpressView.setMediaListener(mediaListener);
            String message = "showAd=222.isPreloadVideo=" + preloaded;
            if (preloaded) {
                nativeExpressView.preloadVideo();
            }
        } else {
            // Without the media listener, onVideoCached would never add the view, so preloading is
            // switched off and the block below renders it.
            preloaded = false;
        }
        // A preloaded video is added and rendered once it is cached
        if (!preloaded) {
            container.addView(nativeExpressView);
            nativeExpressView.render();
        }
    }
}
