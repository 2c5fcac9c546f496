/*
 * Adapts a Klevin rewarded video ad to the RewardVideoAdAdapter base. loadAd2() clears adLoaded
 * and requests one ad. The SDK's load callback and onVideoPrepared both store the ad and set
 * adLoaded, then report the ad as cached and as loaded respectively. showAd() shows the ad only
 * after isReadyToShow() confirms both the flag and the stored ad. The SDK's show, click, reward,
 * completion, error and close events are forwarded to the base-class handlers.
 */
package app.ad.klevin;

import android.app.Activity;

import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;
import ad.reward.RewardVideoAdAdapter;

public class KlevinRewardAd extends RewardVideoAdAdapter
        implements RewardAd.RewardAdListener, RewardAd.RewardAdLoadListener {

    public RewardAdRequest.Builder requestBuilder;

    public RewardAd rewardAd;
    public boolean adLoaded = false;

    public KlevinRewardAd(Activity activity, String adSpaceId, FullScreenVideoListener listener, boolean isNoDataMock) {
        super(activity, adSpaceId, listener, isNoDataMock);
        requestBuilder = new RewardAdRequest.Builder();
        // isNoDataMock doubles as the auto-mute setting, and the reward time is fixed at 30.
        requestBuilder.autoMute(isNoDataMock).setRewardTime(30).setPosId(Long.parseLong(adSpaceId)).setAdCount(1);
    }

    public final boolean isReadyToShow() {
        // Both checks are needed because loadAd2() clears adLoaded while rewardAd still holds the
        // previous ad. When either check fails, show error 999001 is reported instead of showing.
        if (!adLoaded || rewardAd == null) {
            handleShowError(new AdError2(999001, "成功加载广告后再进行广告展示！"));
            return false;
        } else {
            return true; //可以展示
        }
    }

    @Override
    public void loadAd2() {
        // Cleared first, so a show requested while this load is still pending is rejected rather
        // than replaying the old ad.
        adLoaded = false;
        RewardAd.load(requestBuilder.build(), this); //加载广告
    }

    @Override
    public void onAdSkip() {

    }

    @Override
    public void showAd() {
        if (isReadyToShow()) {
            //广告加载成功后可进行展示
            rewardAd.setListener(this); //设置广告激励交互监听器
            rewardAd.show(); //广告展示
            super.reportStartShow();
        }
    }

    @Override
    public void onAdLoaded(Object ad) {
        onRewardAdLoaded((RewardAd)ad);
    }

    @Override
    public void onAdLoadError(int code, String message) {
        handleAdError(new AdError2(code, message));
    }

    @Override
    public void onVideoPrepared(RewardAd rewardAd) {
        this.rewardAd = rewardAd;
        this.adLoaded = true;
        handleAdLoaded(adSpaceId);
    }

    @Override
    public void onAdShow() {
        handleAdExpose();
        handleAdShow();
    }

    @Override
    public void onAdDetailClosed(int interactionType) {

    }

    @Override
    public void onAdClick() {
        handleAdClick();
    }

    @Override
    public void onReward() {
        // The reward reports placementId, whereas onVideoPrepared reports adSpaceId to the loaded
        // handler.
        handleReward(placementId);
    }

    @Override
    public void onVideoComplete() {
        handleVideoComplete();
    }

    @Override
    public void onAdError(int code, String message) {
        handleAdError(new AdError2(code, message));
    }

    @Override
    public void onAdClosed() {
        handleAdClose();
    }

    public void onRewardAdLoaded(RewardAd ad) {
        this.rewardAd = ad;
        this.adLoaded = true;
        this.handleVideoCached();
    }
}
