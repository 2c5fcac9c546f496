/*
 * Runs a GDT UnifiedInterstitialAD as an interstitial adapter that reports to a reward video
 * listener. loadAd replaces any earlier ad, sets video options and starts the load; success
 * reaches the base class only through onRenderSuccess, while onADReceive just hooks up the media
 * and download listeners. showAd shows each loaded ad once. Here the "sharing" and "price" config
 * values are stored in displayRatio and maxShowTime, which then serve as the bid rate and the
 * fallback bid price.
 */
package ads.adapter.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import ad.adapter.InterstitialAdapter;
import ads.mediation.sdk.adapter.gdt.download.DownloadConfirmHolder;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import org.json.JSONObject;

public class GdtFullScreenAdapter extends InterstitialAdapter implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    public UnifiedInterstitialAD interstitialAd;
    public boolean fullScreenShown;

    public GdtFullScreenAdapter(Activity activity, String posId, RewardVideoListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
public void onBidLoss(int result, int price, String reason) {
        if (interstitialAd == null) return;

        // Result 0 goes out as loss code 2 with price 0; any other result as code 1 with the given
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
        try {
            displayRatio = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable t) {
        }
        try {
            // The default here is 200, not the 400 used by the banner and native adapters.
            maxShowTime = config.optInt("price", 200);
        } catch (Throwable t) {
        }
    }

    @Override
public int getBidPrice() {
        // For example an eCPM of 500 with a ratio of 0.8 bids 400 and stores 500 as the fallback.
        if (interstitialAd.getECPM() > 0) {
            maxShowTime = interstitialAd.getECPM();
            return (int) (interstitialAd.getECPM() * displayRatio);
        }
        return maxShowTime;
    }

    @Override
public int getEcpm() {
        return interstitialAd.getECPM();
    }

    public final UnifiedInterstitialAD recreateAd() {
        if (interstitialAd != null) {
            // The old ad is closed and destroyed before a new one is made, so only one instance
            // stays live.
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new UnifiedInterstitialAD(getActivity(), posId, this);
        return interstitialAd;
    }

    public final void configureVideo() {
        // Muting follows isPreloaded, and videos are limited to 10 to 30 seconds.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(isPreloaded)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.setMinVideoDuration(10);
        interstitialAd.setMaxVideoDuration(30);
    }

    @Override
public void onADClicked() {
        onSjmAdClicked();
    }

    @Override
public void onADClosed() {
        notifyClosed();
    }

    @Override
public void onADExposure() {
        onSjmAdShow();
    }

    @Override
public void onADReceive() {
        // Only ads whose pattern type is 2 get this adapter as media listener.
        if (interstitialAd.getAdPatternType() == 2) {
            interstitialAd.setMediaListener(this);
        }
        if (confirmDialog) {
            interstitialAd.setDownloadConfirmListener(DownloadConfirmHolder.listener);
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
    }

    @Override
public void onVideoError(AdError adError) {
    }

    @Override
public void onRenderSuccess() {
        onSjmAdLoaded();
    }

    @Override
public void onRenderFail() {
        // Render failure is reported with the fixed code 6000.
        onSjmAdError(new AdError2(6000, "视频渲染失败"));
    }

    @Override
public void onVideoCached() {
    }

    @Override
public void onVideoPageOpen() {
    }

    @Override
public void onVideoPageClose() {
    }

    @Override
public void loadAd() {
        // configureVideo needs the new ad from recreateAd, and both must finish before loadAD.
        recreateAd();
        configureVideo();
        interstitialAd.loadAD();
        // Cleared after the request so the next showAd may display this ad.
        fullScreenShown = false;
    }

    @Override
public void showAd() {
        if (this.interstitialAd != null) {
            // A second call for the same load goes to onAdAlreadyShown instead of showing again.
            if (!fullScreenShown) {
                this.interstitialAd.show();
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
