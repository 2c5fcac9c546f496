/*
 * Drives a RewardAd2 for the "VoliceRed" type and is the only ad that reports through both
 * listeners. Ordinary events go to the page through notifyCallback, reward results through
 * notifyRewardCallback. The two stored reward values answer the SDK's ratio query. load() shows
 * the ad and show() destroys it.
 */
package sdk.ad.js;

import android.app.Activity;
import android.util.Log;

import app.sjm.ad.AdError2;
import app.sjm.ad.RewardAd2;
import app.sjm.ad.RewardAdListener;

public class VoliceRedAd extends AdBase implements RewardAdListener {
    public RewardAd2 sdkAd;
    public int primaryReward;
    public int secondaryReward;

    /**
     * Both listeners are kept; in practice JsAdBridge passes itself as both.
     */
    public VoliceRedAd(Activity activity, String placementId, String extraData, String userId, int primaryReward, int secondaryReward, AdRewardCallback rewardCallback, AdCallback adCallback) {
        super(activity, placementId, rewardCallback, adCallback);
        this.primaryReward = primaryReward;
        this.secondaryReward = secondaryReward;
        this.sdkAd = new RewardAd2(activity, this, placementId);
        this.sdkAd.setExtraData(extraData);
        this.sdkAd.setUserId(userId);
    }

    @Override
    public void onSjmAdVideoCompleted() {
        Log.i("SjmJSAdVoliceRed", "onSjmAdClosed");
        notifyCallback("onSjmAdClosed", "");
    }

    /**
     * The SDK's amount, type and success flag arrive at the page as reward, stepNum and
     * isMultipleReward, under the event "onSjmAdSuccess".
     */
    @Override
    public void onSjmAdRewardVerify(int amount, int type, boolean success) {
        notifyRewardCallback("onSjmAdSuccess", "", amount, type, success);
    }

    /**
     * parentEcpm is ignored. With primaryReward 3 and secondaryReward 1, childrenEcpm 1 yields
     * 3.0f and any other value, such as 2, yields 1.0f.
     */
    @Override
    public float getEcpmRatio(int parentEcpm, int childrenEcpm) {
        return childrenEcpm == 1 ? this.primaryReward : this.secondaryReward;
    }


    @Override
    public void onSjmAdError(AdError2 adError) {
        notifyCallback("onSjmAdError", adError.getMessage());
    }

    /**
     * A skipped video is reported to the page as "onSjmAdLoaded".
     */
    @Override
    public void onSjmAdVideoSkipped() {
        notifyCallback("onSjmAdLoaded", "");
    }

    @Override
    public void onSjmAdShow() {
        notifyCallback("onSjmAdShow", "");
    }

    /**
     * Calling load() through AdLoader is what displays the ad.
     */
    @Override
    public void load() {
        if (this.sdkAd != null) {
            this.sdkAd.show();
        }
    }

    /**
     * Releases the SDK object; exceptions are logged under "SjmJSAdVoliceRed" and not rethrown.
     */
    @Override
    public void show() {
        try {
            if (this.sdkAd != null) {
                this.sdkAd.destroy();
            }
        } catch (Exception e) {
            Log.i("SjmJSAdVoliceRed", e.getMessage());
        }
    }
}
