/*
 * Runs a rewarded video from the openadsdk SDK for RewardVideoAdAdapter. loadAd2 calls requestAd,
 * which checks the shared client, builds a slot with the user id and custom data, resets the flags
 * and starts the load. onRewardVideoAdLoad stores the ad, registers this as its interaction
 * listener (and as download listener for interaction type 4) and reports loaded. showAd2 plays the
 * stored ad and then drops the reference, so each loaded ad plays once. Show, click, close,
 * completion and verified-reward callbacks go to base-class handlers.
 */
package ad.adapter.csj;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ads.tt.AdNativeHolder;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;

import ad.reward.RewardVideoAdAdapter;

import org.json.JSONObject;

public class ToutiaoRewardVideoAd extends RewardVideoAdAdapter
	implements TTAdNative.RewardVideoAdListener, TTAppDownloadListener,TTRewardVideoAd.RewardAdInteractionListener {

	public TTRewardVideoAd rewardAd;
	public boolean adLoaded;
	public boolean videoCached = false;
	public boolean shown = false;
	public boolean expressMode = false;
	
	public AdNativeHolder sdkManager;

	public ToutiaoRewardVideoAd(Activity activity, String adId, FullScreenVideoListener listener, boolean isExpress) {
		super(activity, adId, listener, isExpress);

		this.sdkManager = AdNativeHolder.create(getActivity());
		
		this.expressMode = true;
	}


	@Override
	public int getPrice() {
		// Returns the shared value, price × sharingRate truncated, for example 400 × 0.8 = 320.
		// getPriceValue returns the raw price.
		return (int) (price * sharingRate);
	}

	@Override
	public int getPriceValue(){
		return price;
	}

	@Override
	public void loadAd2(){
		requestAd();
	}

	/**
	 * 显示广告
	 */
	@Override
	public void showAd() {
		showAd2();
	}
	/**
	 * 显示广告
	 */
	public final void showAd2() {
		// Either flag is enough, but rewardAd must still be present. It is null after a show, so a
		// second call reports 999001 until a new load.
		if ((videoCached || adLoaded) && rewardAd != null) {
			rewardAd.showRewardVideoAd(getActivity());
			// Dropping the reference limits each loaded ad to one showing.
			rewardAd = null;
			shown = true;
			super.reportStartShow();
		} else {
			super.handleAdError(new AdError2(999001, "请先加载广告！或者视频资源缓存到本地"));
		}

	}

	public final void requestAd() {
		if(!sdkManager.ensureAdNative(getActivity())){
			super.handleAdError(new AdError2(999985, "SDK初始化尚未完成！"));
			return;
		}
		String params = "appId.posId=" + placementId;

		// The constructor always sets expressMode, whatever isExpress is, so this branch with a
		// 500x500 accepted size is taken unless the field changes later.
		AdSlot adSlot = expressMode ? new AdSlot.Builder()
				.setCodeId(placementId) //广告位id
				.setSupportDeepLink(true)
				.setExpressViewAcceptedSize(500, 500)
				.setUserID(userId)
				.setMediaExtra(customData)//用户透传的信息
				.setOrientation(1)
				.build()
				: new AdSlot.Builder()
				.setCodeId(placementId) //广告位id
				.setSupportDeepLink(true)
				.setUserID(userId)//用户id

				.setOrientation(1)
				.build();
		// The flags are cleared just before loading. An exception thrown synchronously by
		// loadRewardVideoAd is reported as 999995.
		try {
			adLoaded = false;
			videoCached = false;
			sdkManager.adNative.loadRewardVideoAd(adSlot, this);
		} catch (Exception e) {
			super.handleAdError(new AdError2(999995, "SDK加载广告出错！"));
		}
	}

	@Override
	public void onError(int code, String message) {
		super.handleAdError(new AdError2(code, message));
	}

	//点击了跳过
	@Override
	public void onSkippedVideo() {


	}

	//激励视频播发放完毕了
	@Override
	public void onVideoComplete() {
		super.handleVideoComplete();
	}

	//广告主动关闭
	@Override
	public void onAdClose() {
		super.handleAdClose();
	}

	/**
	 * 广告展示
	 */
	@Override
	public void onAdShow() {
		super.handleAdShow();
	}

	/**
	 * 广告点击
	 */
	@Override
	public void onAdVideoBarClick() {
		super.handleAdClick();
	}

	@Override
	public void onRewardVerify(boolean verify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
		// Only a verified reward reaches handleReward, keyed by placementId. The amount and name
		// are not used.
		if (verify) {
			//验证奖励
			super.handleReward(placementId);
		}
	}

	@Override
	public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

	}

	@Override
	public void onVideoError() {

	}

	@Override
	public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
		// A null ad is reported as 99879 and leaves the earlier state untouched.
		if(ad==null){
			handleAdError(new AdError2(99879, "没有拉取到广告"));
			return;
		}
		
		this.rewardAd = ad;
		shown = false;
		adLoaded = true;
		ad.setRewardAdInteractionListener(this);
		// Only interaction type 4 gets this object as download listener. The download callbacks
		// below are empty.
		if(ad.getInteractionType()==4){
			ad.setDownloadListener(this);
		}
		handleAdLoaded(placementId);
	}

	/**
	 * 为广告生成缓存并在缓存结束后提供回调。
	 */
	@Override
	public void onRewardVideoCached() {
		// Marks the video as cached, which also lets showAd2 proceed, and notifies the base class.
		videoCached = true;
		handleVideoCached();
	}

	@Override
	public void onRewardVideoCached(TTRewardVideoAd ad) {
	}

	@Override
	public void setExtra(JSONObject extras) {
		super.setExtra(extras);
		try{
			// "sharing" defaults to "0.8" and "price" to 400. A bad sharing string leaves
			// sharingRate unchanged.
			sharingRate = Float.parseFloat(extras.optString("sharing","0.8"));
		}catch (Throwable t){}
		try{
			price = extras.optInt("price",400);
		}catch (Throwable t){}
	}

	@Override
	public void onBidLoss(int code, int winPrice, String winnerName) {

	}

	@Override
	public void onBidWin() {

	}

	@Override
	public void onIdle() {

	}

	@Override
	public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

	}

	@Override
	public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

	}

	@Override
	public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

	}

	@Override
	public void onDownloadFinished(long totalBytes, String fileName, String appName) {

	}

	@Override
	public void onInstalled(String fileName, String appName) {

	}
}
