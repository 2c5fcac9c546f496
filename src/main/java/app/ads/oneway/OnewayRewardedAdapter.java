/*
 * Runs an SDK rewarded video through the reward adapter base. The ad object is created lazily for
 * placementId on first use. loadAd2 clears loaded and starts loading; onAdReady sets it and
 * reports the ad loaded and cached. showAd plays only when canShow passes. Finishing playback
 * reports completion and then the reward, and the other callbacks forward show, click, close and
 * errors.
 */
package app.ads.oneway;

import android.app.Activity;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;
import ad.reward.RewardVideoAdAdapter;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;

/**
 * 激励视频
 */
public class OnewayRewardedAdapter extends RewardVideoAdAdapter implements OWRewardedAdListener {

    public OWRewardedAd rewardedAd;
    /**
     * True from onAdReady until the next loadAd2; canShow refuses to show while it is false.
     */
    public boolean loaded = false;

    public OnewayRewardedAdapter(Activity activity, String adId, FullScreenVideoListener listener, boolean enabled) {
        super(activity, adId, listener, enabled);
    }

    public final OWRewardedAd getRewardedAd() {
        if (rewardedAd == null) {
            rewardedAd = new OWRewardedAd(getActivity(), placementId, this);
        }
        return rewardedAd;
    }

    public final boolean canShow() {
        // Not loaded, or loaded but not ready according to the SDK: both cases report error 999001
        // with the same message and return false.
        if (!loaded || getRewardedAd() == null) {
            handleAdError(new AdError2(999001,
                    "\u6210\u529f\u52a0\u8f7d\u5e7f\u544a\u540e\u518d\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01"));
            return false;
        } else if (getRewardedAd() != null && !getRewardedAd().isReady()) {
            handleAdError(new AdError2(999001,
                    "\u6210\u529f\u52a0\u8f7d\u5e7f\u544a\u540e\u518d\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01"));
            return false;
        }
        return true;
    }

    @Override
    public void loadAd2() {
        loaded = false;
        getRewardedAd().loadAd();
    }

    @Override
    public void showAd() {
        if (canShow()) {
            getRewardedAd().show(getActivity(), "reward");
            // The base is told the show started right after the SDK is asked to play.
            super.reportStartShow();
        }
    }

    // 加载成功，可以展示
    @Override
    public void onAdReady() {
        loaded = true;
        handleAdLoaded(placementId);
        handleVideoCached();
    }

    @Override
    public void onAdShow(String tag) {
        handleAdShow();
    }

    @Override
    public void onAdClick(String tag) {
        handleAdClick();
    }

    // 播放完成，发放奖励
    @Override
    public void onAdFinish(String tag) {
        // Completion is reported before the reward for the same placement.
        handleVideoComplete();
        handleReward(placementId);
    }

    @Override
    public void onAdClose(String tag) {
        handleAdClose();
    }

    @Override
    public void onSdkError(int code, String message) {
        handleAdError(new AdError2(code, message));
    }
}
