/*
 * Drives a FullScreenVideoAd2 for the "rewardVideo" type. Each SDK callback is turned into a named
 * event for the page, and five of them also broadcast inside the app. load() makes the SDK show
 * the ad and show() destroys it. The event names sent do not follow the callback names: the table
 * in the comments below is what the page and receivers actually see.
 */
package sdk.ad.js;

import android.app.Activity;
import android.content.Intent;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoAd2;
import app.sjm.ad.FullScreenVideoListener;

public class RewardVideoAd extends AdBase implements FullScreenVideoListener {

    public FullScreenVideoAd2 sdkAd;

    /**
     * The reward amount is passed to setVolume, the extra data and user id to their own setters.
     */
    public RewardVideoAd(Activity activity, String placementId, String extraData, String userId, int rewardAmount, AdCallback callback) {
        super(activity, placementId, callback);
        this.sdkAd = new FullScreenVideoAd2(activity, placementId, this);
        this.sdkAd.setExtraData(extraData);
        this.sdkAd.setUserId(userId);
        this.sdkAd.setVolume(rewardAmount);
    }


    /**
     * Short form used by the two-argument loadAd; no extra data, user id or amount is set.
     */
    public RewardVideoAd(Activity activity, String placementId, AdCallback callback) {
        super(activity, placementId, callback);
        this.sdkAd = new FullScreenVideoAd2(activity, placementId, this);
    }

    /**
     * Broadcasts "onSjmAdLoaded1" with the id, then sends "onSjmAdLoaded" with the same id to the
     * page.
     */
    @Override
    public void onSjmAdCached(String adId) {
        sendLoadedBroadcast(adId);
        notifyCallback("onSjmAdLoaded", adId);
    }

    /**
     * Video completion broadcasts "onSjmAdClick1" and reports "onSjmAdClick" to the page.
     */
    @Override
    public void onSjmAdVideoCompleted() {
        sendClickBroadcast();
        notifyCallback("onSjmAdClick", "");
    }

    /**
     * Start of the video is reported as "onSjmAdVideoComplete".
     */
    @Override
    public void onSjmAdVideoStarted() {
        notifyCallback("onSjmAdVideoComplete", "");
    }

    /**
     * Pause is reported as "onSjmAdVideoCached".
     */
    @Override
    public void onSjmAdVideoPaused() {
        notifyCallback("onSjmAdVideoCached", "");
    }

    /**
     * Resume is reported as "onSjmAdClose".
     */
    @Override
    public void onSjmAdVideoResumed() {
        notifyCallback("onSjmAdClose", "");
    }

    @Override
    public void onAdShowError(AdError2 adError) {
        notifyCallback("onSjmAdShowError", adError.getMessage());
    }

    /**
     * Verification is reported as "onSjmAdExpose".
     */
    @Override
    public void onSjmAdVerified() {
        notifyCallback("onSjmAdExpose", "");
    }

    /**
     * Only the ad id is forwarded, both as the "onSjmAdTradeId" broadcast and as the page event;
     * data and verified are dropped.
     */
    @Override
    public void onSjmAdRewardVerify(String adId, String data, boolean verified) {
        sendTradeIdBroadcast(adId);
        notifyCallback("onSjmAdTradeId", adId);
    }

    /**
     * Skip broadcasts "onSjmAdReward1" with the id and reports "onSjmAdReward" to the page.
     */
    @Override
    public void onSjmAdSkipped(String adId, String data) {
        sendRewardBroadcast(adId);
        notifyCallback("onSjmAdReward", adId);
    }

    /**
     * Load through AdLoader is what puts the video on screen.
     */
    @Override
    public void load() {
        if (this.sdkAd != null) {
            this.sdkAd.show();
        }
    }

    @Override
    public void onSjmAdError(AdError2 adError) {
        notifyCallback("onSjmAdError", adError.getMessage());
    }

    @Override
    public void onSjmAdShow() {
        notifyCallback("onSjmAdShow", "");
    }

    /**
     * Releases the SDK object; unlike the other ads, exceptions are not caught here.
     */
    @Override
    public void show() {
        if (this.sdkAd != null) {
            this.sdkAd.destroy();
        }
    }

    /**
     * The four broadcast helpers share action "SjmSDK_Message", are limited to this package and
     * carry the event name in "event", plus "adId" where one is given.
     */
    public void sendRewardBroadcast(String adId) {
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(this.activity.getPackageName());
        intent.putExtra("event", "onSjmAdReward1");
        intent.putExtra("adId", adId);
        this.activity.sendBroadcast(intent);
    }

    public void sendLoadedBroadcast(String adId) {
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(this.activity.getPackageName());
        intent.putExtra("event", "onSjmAdLoaded1");
        intent.putExtra("adId", adId);
        this.activity.sendBroadcast(intent);
    }

    public void sendClickBroadcast() {
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(this.activity.getPackageName());
        intent.putExtra("event", "onSjmAdClick1");
        this.activity.sendBroadcast(intent);

    }

    public void sendTradeIdBroadcast(String adId) {
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(this.activity.getPackageName());
        intent.putExtra("event", "onSjmAdTradeId");
        intent.putExtra("adId", adId);
        this.activity.sendBroadcast(intent);
    }
}
