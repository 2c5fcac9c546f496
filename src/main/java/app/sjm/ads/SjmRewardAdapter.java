/*
 * Runs a SjmRewardAd through the InterstitialAdapter base, with the loaded flag deciding what
 * onPreload does. loadAd creates the ad lazily, loads it and resets the flag. The first onPreload
 * after a load calls the ad's show and sets the flag, and later calls go to showAd. Ad callbacks
 * are forwarded to the base's onSjm methods and to notifyClosed.
 */
package app.sjm.ads;

import android.app.Activity;

import app.ad.event.InterstitialAdListener2;
import app.ad.event.SjmRewardAd;
import app.ad.event.error.ErrorInfo;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;
import ad.adapter.InterstitialAdapter;

public class SjmRewardAdapter extends InterstitialAdapter implements InterstitialAdListener2 {
    public SjmRewardAd rewardAd;
    /**
     * Reset to false by each loadAd and set true by the first onPreload after it.
     */
    public boolean loaded;


    public SjmRewardAdapter(Activity activity, String apiName, RewardVideoListener listener) {
        super(activity, apiName, listener);
    }

    @Override
    public void onPreload() {
        if (getRewardAd() != null) {
            if (!loaded) {
                rewardAd.show();
                loaded = true;
            } else {
                showAd();
            }
        } else {
            notifyAdNotReady();
        }
    }

    public final SjmRewardAd getRewardAd() {
        if (rewardAd == null) {
            // Created once with the codeId and adData of that moment.
            rewardAd = new SjmRewardAd(getActivity(), this, codeId, adData);
        }
        return rewardAd;
    }

    @Override
    public void loadAd() {
        getRewardAd().load();
        loaded = false;
    }

    @Override
    public void onAdClose() {
        notifyClosed();
    }


    @Override
    public void onAdShown() {
        onSjmAdShow();
    }

    @Override
    public void onAdLoaded() {
        onSjmAdLoaded();
    }

    @Override
    public void onAdClicked() {
        onSjmAdClicked();
    }

    @Override
    public void onAdError(ErrorInfo error) {
        onSjmAdError(new AdError2(error.getCode(), error.getMessage()));
    }
}
