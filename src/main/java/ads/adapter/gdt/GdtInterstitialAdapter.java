/*
 * Runs a GDT UnifiedInterstitialAD in full-screen mode for the base full-screen adapter. loadAd
 * builds a fresh ad, applies muted video options from VideoOptionFactory and calls
 * loadFullScreenAD; onADReceive reports the load and attaches listeners, and the video callbacks
 * pass completion, caching and errors on to the base. showAd displays each loaded ad at most once
 * on the current activity. Bids use the ad's eCPM times sharingRate, falling back to the
 * configured price, and outcomes go through BiddingReporter.
 */
package ads.adapter.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import ad.adapter.BaseFullScreenAdapter;
import ads.mediation.sdk.adapter.gdt.download.DownloadConfirmHolder;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

import org.json.JSONObject;

public class GdtInterstitialAdapter extends BaseFullScreenAdapter implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    public UnifiedInterstitialAD interstitialAd;
    public boolean fullScreenShown;

    public GdtInterstitialAdapter(Activity activity, String posId, InterstitialListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
public void onBidLoss(int result, int price, String reason) {
        if (interstitialAd == null) return;

        // Result 0 is sent as loss code 2 at price 0; other results as code 1 with the given
        // price.
        if (result == 0) {
            BiddingReporter.setBidResult(2);
            BiddingReporter.reportBidPrice(interstitialAd, 0);
        } else {
            BiddingReporter.setBidResult(1);
            BiddingReporter.reportBidPrice(interstitialAd, price);
        }
    }

    @Override
public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        // The two reads are guarded separately; an unparsable "sharing" value leaves sharingRate
        // unchanged while "price" is still read with default 400.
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
        // For example an eCPM of 250 with rate 0.8 bids 200 and stores 250 in price; an eCPM of 0
        // bids the stored price.
        if (interstitialAd.getECPM() > 0) {
            price = interstitialAd.getECPM();
            String message = "mPrice=" + price;
            return (int) (interstitialAd.getECPM() * sharingRate);
        }
        return price;
    }

    @Override
public int getEcpm() {
        return interstitialAd.getECPM();
    }

    public final UnifiedInterstitialAD recreateAd() {
        // Closes and destroys the previous ad first, so each load works on a new object.
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new UnifiedInterstitialAD(getActivity(), posId, this);
        return interstitialAd;
    }

    public final void configureVideo() {
        VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
        VideoOptionFactory.buildVideoOption(false);
        // Passing false yields muted autoplay; the duration limits come from the shared static
        // fields.
        interstitialAd.setVideoOption(VideoOptionFactory.buildVideoOption(false));
        interstitialAd.setMinVideoDuration(VideoOptionFactory.minVideoDuration);
        interstitialAd.setMaxVideoDuration(VideoOptionFactory.maxVideoDuration);
    }

    @Override
public void onADClicked() {
        onSjmAdClicked();
    }

    @Override
public void onADClosed() {
        notifyAdClosed();
    }

    @Override
public void onADExposure() {
        onSjmAdShow();
    }

    @Override
public void onADReceive() {
        // The load is reported here, before the download and media listeners are attached.
        onSjmAdLoaded();
        if (confirmDialog) {
            interstitialAd.setDownloadConfirmListener(DownloadConfirmHolder.listener);
        }
        // Only pattern type 2 registers this adapter for the video callbacks below.
        if (interstitialAd.getAdPatternType() == 2) {
            interstitialAd.setMediaListener(this);
        }
    }

    @Override
public void onNoAD(AdError e) {
        onSjmAdError(new AdError2(e.getErrorCode(), e.getErrorMsg()));
    }

    @Override
public void onADLeftApplication() {
    }

    @Override
public void onADOpened() {
    }

    @Override
public void onVideoInit() {
    }

    @Override
public void onVideoLoading() {
    }

    @Override
public void onVideoReady(long l) {
    }

    @Override
public void onVideoStart() {
    }

    @Override
public void onVideoPause() {
    }

    @Override
public void onVideoComplete() {
        notifyVideoComplete();
    }

    @Override
public void onVideoError(AdError adError) {
        onSjmAdError(new AdError2(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
public void onRenderSuccess() {
    }

    @Override
public void onRenderFail() {
        // The fixed code 6000 marks a render failure.
        onSjmAdError(new AdError2(6000, "视频渲染失败"));
    }

    @Override
public void onVideoCached() {
        notifyVideoCached();
    }

    @Override
public void onVideoPageOpen() {
    }

    @Override
public void onVideoPageClose() {
    }

    @Override
public void loadAd() {
        // configureVideo dereferences the ad that recreateAd just made, so this order must hold.
        recreateAd();
        configureVideo();
        interstitialAd.loadFullScreenAD();
        // Reset after the load request so showAd will display the new ad.
        fullScreenShown = false;
    }

    @Override
public void showAd() {
        if (this.interstitialAd != null) {
            // A repeated call before the next load reports onAdAlreadyShown; with no ad object it
            // reports onAdNotReady.
            if (!fullScreenShown) {
                this.interstitialAd.showFullScreenAD(getActivity());
                fullScreenShown = true;
            } else {
                onAdAlreadyShown();
            }
        } else {
            onAdNotReady();
        }
    }

    @Override
public void onBidWin() {
        if (this.interstitialAd != null) {
            BiddingReporter.setBidResult(0);
            BiddingReporter.reportBidPrice(interstitialAd, interstitialAd.getECPM());
        }
    }
}
