/*
 * Reward-video loader: the user id, reward type and reward name set beforehand go into the load
 * request, and the first returned ad becomes a RewardVideoAd held until the next load. Showing
 * goes through close, which reports onAdFail when there is nothing to show. Load errors are passed
 * to the callback unchanged.
 */
package app.ad.event;

import android.app.Activity;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.BaseAdLoader;
import app.ad.action.AdErrors;
import app.ad.event.error.ErrorInfo;
import app.ad.view.RewardVideoAd;

import java.util.HashMap;
import java.util.List;

/**
 * The DSP's reward video (the "Sjm" reward video adapter's ad): load fetches one ad with the
 * user's reward settings, reports it ready and cached, and close opens its video page.
 */
public class SjmInterstitialAd extends BaseAdLoader {
    public RewardVideoCallback callback;
    public String userId;
    public int rewardType;
    public String rewardName;
    public RewardVideoAd ad;

    public SjmInterstitialAd(Activity activity, RewardVideoCallback callback, String sjmAdId, String adId) {
        super(activity, sjmAdId, adId);
        this.callback = callback;
        adType = "RewardVideo";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void load() {
        // Drops any earlier ad first, so close fails until this load succeeds.
        ad = null;
        HashMap<String, String> reward = new HashMap<>();
        // Unset strings are sent as "" and the reward type as decimal text, so a type of 2 becomes
        // "2" and an unset type becomes "0".
        reward.put("userId", userId == null ? "" : userId);
        reward.put("rewardType", String.valueOf(rewardType));
        reward.put("rewardName", rewardName == null ? "" : rewardName);
        loadAd(reward);
    }

    /** Opens the loaded ad's video page; with no ad (or one already closed) the show fails. */
    public void close(Activity activity) {
        if (ad == null || !ad.showRewardVideo(activity)) {
            // The callback is used without a null check, so it must be non-null.
            callback.onAdFail(AdErrors.noAdError);
        }
    }

    @Override
    public void onAdsLoaded(List<SjmDspAdItemData> ads) {
        SjmDspAdItemData data = ads.get(0);
        ad = new RewardVideoAd(data, activityRef, callback);
        // Ready, with the trade id, and success fire here one after the other, as soon as the ad
        // object exists.
        callback.onAdReady(data.trade_id);
        callback.onAdSuccess();
    }

    @Override
    public void onAdError(ErrorInfo error) {
        callback.onAdError(error);
    }
}
