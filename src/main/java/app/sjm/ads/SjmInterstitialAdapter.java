/*
 * Drives a SjmInterstitialAd through the RewardVideoAdAdapter base. loadAd2 builds the ad once,
 * reapplies the user id and reward settings, and loads it. showAd goes through closeAd, which
 * calls the ad's close with the activity and reports the start of showing. Callbacks are forwarded
 * to the base: ready as loaded, preloaded as reward, success as cached and timeout as video
 * complete, along with shown, dismissed, clicked and errors.
 */
package app.sjm.ads;

import android.app.Activity;

import app.ad.event.RewardVideoCallback;
import app.ad.event.SjmInterstitialAd;
import app.ad.event.error.ErrorInfo;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;
import ad.reward.RewardVideoAdAdapter;

public class SjmInterstitialAdapter extends RewardVideoAdAdapter implements RewardVideoCallback {

    public SjmInterstitialAd interstitialAd;


    public SjmInterstitialAdapter(Activity activity, String apiName, FullScreenVideoListener listener,
                                  boolean isHoldAvailable) {

        super(activity, apiName, listener, isHoldAvailable);
    }

    @Override
    public void loadAd2() {
        if (interstitialAd == null) {
            // Created once with the adSpaceId and placementId of that moment; the user id and
            // reward settings are reapplied on every load.
            interstitialAd = new SjmInterstitialAd(getActivity(), this, adSpaceId, placementId);
        }
        interstitialAd.setUserId(userId);
        interstitialAd.setRewardType(rewardType);
        interstitialAd.setRewardName(rewardName);
        interstitialAd.load();
    }

    /**
     * Does nothing until an ad exists, so reportStartShow fires only after loadAd2 has created
     * one.
     */
    public void closeAd(Activity activity) {
        SjmInterstitialAd ad = interstitialAd;
        if (ad != null) {
            ad.close(activity);
            super.reportStartShow();
        }
    }

    @Override
    public void onAdShown() {
        handleAdShow();
    }

    @Override
    public void onAdReady(String uniqueId) {
        // Both onAdReady and onAdPreloaded report against placementId, not the uniqueId they
        // receive.
        super.handleAdLoaded(placementId);
    }

    @Override
    public void onAdTimeout() {
        handleVideoComplete();

    }

    @Override
    public void showAd() {
        closeAd(getActivity());
    }

    @Override
    public void onAdSuccess() {
        handleVideoCached();
    }

    @Override
    public void onAdDismissed() {
        handleAdDismissed();
    }

    @Override
    public void onAdPreloaded(String uniqueId) {
        super.handleReward(placementId);
    }

    @Override
    public void onAdFail(ErrorInfo error) {
        handleAdError(new AdError2(error.getCode(), error.getMessage()));

    }

    @Override
    public void onAdClicked() {
        handleAdClick();

    }


    @Override
    public void onAdError(ErrorInfo error) {
        handleAdError(new AdError2(error.getCode(), error.getMessage()));
    }

}
