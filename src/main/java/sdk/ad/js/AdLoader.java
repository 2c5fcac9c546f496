/*
 * Chooses the concrete ad from a type string and forwards load() and show() to it.
 */
package sdk.ad.js;

import android.app.Activity;

public class AdLoader extends AdBase {

    /**
     * Stays null when the type string matches no branch, which turns load() and show() into
     * no-ops.
     */
    public AdBase innerAd;


    /**
     * Only "VoliceRed" builds an ad here; the exact, case-sensitive equals means any other value
     * leaves innerAd null. A null adType throws NullPointerException.
     */
    public AdLoader(Activity activity, String placementId, String extraData, String userId, int primaryReward, int secondaryReward, String adType, AdRewardCallback rewardCallback, AdCallback adCallback) {
        super(activity, placementId, adType, rewardCallback, adCallback);
        if (adType.equals("VoliceRed")) {
            innerAd = new VoliceRedAd(activity, placementId, extraData, userId, primaryReward, secondaryReward, rewardCallback, adCallback);
        }
    }


    /**
     * "rewardVideo" gets extraData, userId and rewardAmount; "InterstitialAd" is built without
     * them, so those values are ignored for that type.
     */
    public AdLoader(Activity activity, String placementId, String extraData, String userId, int rewardAmount, String adType, AdCallback adCallback) {
        super(activity, placementId, adType, adCallback);
        if (adType.equals("rewardVideo")) {
            innerAd = new RewardVideoAd(activity, placementId, extraData, userId, rewardAmount, adCallback);
        } else if (adType.equals("InterstitialAd")) {
            innerAd = new InterstitialAd2(activity, placementId, adCallback);
        }
    }

    /**
     * Here the third string acts as the type selector: only "DuoWanAD" builds a DuoWanAd, which
     * receives all seven values unchanged.
     */
    public AdLoader(Activity activity, String placementId, String callBackFunctionName, String ppUserId, String scaleValue, String userId, int opType) {
        super(activity, placementId, callBackFunctionName, ppUserId, scaleValue, userId, opType);
        if (callBackFunctionName.equals("DuoWanAD")) {
            innerAd = new DuoWanAd(activity, placementId, callBackFunctionName, ppUserId, scaleValue, userId, opType);
        }
    }

    /**
     * Same two types as the user-aware constructor, but the reward video is built without extra
     * data, user id or amount.
     */
    public AdLoader(Activity activity, String placementId, String adType, AdCallback callback) {
        super(activity, placementId, adType, callback);
        if (adType.equals("rewardVideo")) {
            innerAd = new RewardVideoAd(activity, placementId, callback);
        } else if (adType.equals("InterstitialAd")) {
            innerAd = new InterstitialAd2(activity, placementId, callback);
        }
    }

    /**
     * Null check lets callers call load() or show() without knowing whether the type was
     * recognised.
     */
    @Override
    public void load() {
        if (innerAd != null) {
            innerAd.load();
        }
    }

    @Override
    public void show() {
        if (innerAd != null) {
            innerAd.show();
        }
    }
}
