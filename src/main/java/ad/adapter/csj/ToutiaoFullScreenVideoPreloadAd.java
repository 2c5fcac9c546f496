/*
 * Follows the same loading path as the plain full-screen adapter but reports loaded only once the
 * video is cached. onFullScreenVideoAdLoad only sets flags. onFullScreenVideoCached(ad) stores the
 * ad, registers this as its listener and calls onSjmAdLoaded. showAd plays the stored ad or
 * reports 10009. The pricing extras are kept in the base fields displayRatio and maxShowTime,
 * which here hold the sharing rate and the price.
 */
package ad.adapter.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.ads.tt.AdNativeHolder;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.InterstitialAdapter;

import org.json.JSONObject;

public class ToutiaoFullScreenVideoPreloadAd extends InterstitialAdapter implements TTAdNative.FullScreenVideoAdListener,
	TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,AdExtrasReceiver {

	public static final String TAG = "c";

	public TTFullScreenVideoAd fullScreenAd;

	public boolean expressMode = false;
	public boolean adLoaded = false;
	public boolean videoCached = false;
	
	public int orientation = 1;
	public AdNativeHolder sdkManager;
	public ToutiaoFullScreenVideoPreloadAd(Activity activity, String appId, RewardVideoListener listener) {
		super(activity,appId, listener);
		sdkManager = AdNativeHolder.create(activity);
		expressMode = true;
	}

	@Override
	public void parseExtras(JSONObject extras) {
		super.parseExtras(extras);

		try{
			// The sharing rate goes into displayRatio, default "0.8". A bad number leaves the
			// previous value.
			super.displayRatio = Float.parseFloat(extras.optString("sharing","0.8"));
		}catch (Throwable t){}
		try{
			// The price is stored in maxShowTime, with a default of 400.
			super.maxShowTime = extras.optInt("price",400);
		}catch (Throwable t){}
	}

	@Override
	public int getEcpm() {
		// Price times sharing rate, truncated. For example, 400 × 0.8 = 320.
		return (int) (maxShowTime * displayRatio);
	}

	@Override
	public int getPrice() {
		return maxShowTime;
	}


	@Override
	public void onResult(JSONObject extras) {
		extra = extras;
		try {
			Log.i(TAG, "setExtendParams");
		} catch (Exception e) {
		}
	}

	/**
	 * 显示广告
	 */
	@Override
	public void showAd() {
		// adLoaded alone is not enough, because fullScreenAd is assigned only in the cached
		// callback that receives the ad.
		if (adLoaded && fullScreenAd != null) {
			fullScreenAd.showFullScreenVideoAd(getActivity());
		} else {
			super.onSjmAdError(new AdError2(10009, "暂无合适的广告返回"));
		}
	}


	@Override
	public void onLoadRequested() {
		requestAd();
	}

	public final void requestAd() {

		// If the client is not ready, an error is reported and the request ends here.
		if(!sdkManager.ensureAdNative(getActivity())){
			super.onSjmAdError(new AdError2(999985, "SDK初始化尚未完成！"));
			return;
		}

		AdSlot slot = expressMode ? new AdSlot.Builder()
				.setCodeId(codeId)
				.setExpressViewAcceptedSize(500, 500)
				.setImageAcceptedSize(1080, 1920)
				.setSupportDeepLink(true)
				.setOrientation(orientation)
				.build()
				: new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setOrientation(orientation)
				.build();

		// Clearing the flags makes showAd report 10009 for any earlier ad until a new one is
		// cached.
		adLoaded = false;
		videoCached = false;

		sdkManager.adNative.loadFullScreenVideoAd(slot, this);
	}

	@Override
	public void onError(int code, String message) {
		super.onSjmAdError(new AdError2(code, message));
	}

	@Override
	public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
		// The ad argument is not kept here, so loaded is reported only after caching.
		videoCached = false;
		adLoaded = true;
	}

	@Override
	public void onFullScreenVideoCached() {
		videoCached = true;
	}

	@Override
	public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
		// This is the point where the ad becomes playable: it is stored, wired to this listener
		// and announced to the base class.
		videoCached = true;
		adLoaded = true;
		fullScreenAd = ad;
		ad.setFullScreenVideoAdInteractionListener(this);
		onSjmAdLoaded();
	}

	@Override
	public void onAdShow() {
		onSjmAdShow();
	}

	@Override
	public void onAdVideoBarClick() {
		onSjmAdClicked();
	}

	@Override
	public void onAdClose() {
		// onVideoComplete below is empty, so closing is the only end-of-play event passed on.
		notifyClosed();
	}

	@Override
	public void onVideoComplete() {
	}

	@Override
	public void onSkippedVideo() {
	}

	@Override
	public void onBidLoss(int code, int winPrice, String winnerName) {

	}

	@Override
	public void onBidWin() {

	}


}
