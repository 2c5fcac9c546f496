/*
 * Adapts a SjmSplashAd to the BaseFullScreenAdapter. loadAd builds the ad once and loads it, and
 * showAd resumes it. Callbacks map ready to loaded, success to cached, timeout to video complete
 * and dismissed to close, along with shown, clicked and both error paths; onAdPreloaded has no
 * effect.
 */
package app.sjm.ads;

import android.app.Activity;

import app.ad.event.RewardVideoCallback;
import app.ad.event.SjmSplashAd;
import app.ad.event.error.ErrorInfo;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;
import ad.adapter.BaseFullScreenAdapter;

public class SjmSplashAdapter extends BaseFullScreenAdapter implements RewardVideoCallback {

    public SjmSplashAd sjmSplashAd;


    public SjmSplashAdapter(Activity activity, String apiName, InterstitialListener listener) {
        super(activity, apiName, listener);
    }

    @Override
    public void onAdDismissed() {
        handleAdClose();
    }

    @Override
    public void onAdPreloaded(String uniqueId) {

    }

    @Override
    public void onAdFail(ErrorInfo error) {
        onSjmAdError(new AdError2(error.getCode(), error.getMessage()));

    }

    @Override
    public void onAdTimeout() {
        handleVideoComplete();
    }

    @Override
    public void onAdSuccess() {
        handleVideoCached();
    }

    @Override
    public void onAdClicked() {
        onSjmAdClicked();

    }

    @Override
    public void onAdShown() {
        onSjmAdShow();
    }

    @Override
    public void loadAd() {
        fetchSplashAd();
    }

    @Override
    public void showAd() {
        // showAd does nothing until loadAd has created the ad.
        if (sjmSplashAd != null) {
            sjmSplashAd.resume();
        }
    }

    /**
     * Reuses one SjmSplashAd, created with the codeId of the first call; each call loads it again.
     */
    public final void fetchSplashAd() {
        if (sjmSplashAd == null) {
            // The code id is passed for both ids.
            sjmSplashAd = new SjmSplashAd(getActivity(), this, codeId, codeId);
        }
        sjmSplashAd.load();
    }

    @Override
    public void onAdReady(String uniqueId) {
        onSjmAdLoaded();
    }

    @Override
    public void onAdError(ErrorInfo error) {
        onSjmAdError(new AdError2(error.getCode(), error.getMessage()));
    }
}
