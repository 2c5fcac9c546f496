/*
 * Issues the same full-screen video request as FullScreenVideoAdapter, but runs through the
 * InterstitialAdapter base and reports success only once the video is cached. loadAd checks that
 * the SDK is ready, clears the flags and requests one ad. onFullScreenVideoAdLoad only marks the
 * ad ready. onFullScreenVideoCached(ad) stores it, attaches the interaction listener and reports
 * it loaded. onPreload then plays the stored ad or reports error 10009, and closing the ad reports
 * a close.
 */
package app.ads.tt;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.InterstitialAdapter;

import org.json.JSONObject;

public class FullScreenVideoCacheAdapter extends InterstitialAdapter
		implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, AdExtrasReceiver {
	public static final String TAG = "g";

	public AdNativeHolder adNative;
	public TTFullScreenVideoAd fullScreenAd;
	public boolean useExpressSize = false;
	public boolean adReady = false, cached = false;

	public FullScreenVideoCacheAdapter(Activity context, String placementId, RewardVideoListener rewardVideoListener) {
		super(context, placementId, rewardVideoListener);
		adNative = AdNativeHolder.create(context);
		useExpressSize = true;
	}
	@Override
	public void setExtra(JSONObject extra) {
		super.setExtra(extra);

		try {
			// An unparsable "sharing" value is swallowed and leaves sharingRate unchanged. A
			// missing key gives 0.8, and a missing "price" gives 400.
			sharingRate = Float.parseFloat(extra.optString("sharing", "0.8"));
		} catch (Throwable e) { }

		try {
			price = extra.optInt("price", 400);
		} catch (Throwable e) { }
	}

	@Override
	public int getMaxShowTime() {
		// With the defaults this is (int)(400 × 0.8) = 320.
		return (int) (price * sharingRate);
	}

	@Override
	public int getShowDuration() {
		return price;
	}

	public int orientation = TTAdConstant.VERTICAL;

	@Override
	public void onPreload() {
		// Both checks are needed because adReady turns true in onFullScreenVideoAdLoad before the
		// cache callback stores the ad object.
		if(adReady && fullScreenAd != null){
			fullScreenAd.showFullScreenVideoAd(getActivity());
		}else{
			super.onSjmAdError(new AdError2(10009, "暂无合适的广告返回"));
		}
	}
	@Override
	public void destroy() {
		loadAd();
	}

	public final void loadAd() {
		// If the SDK is not initialized, 999985 is reported and nothing is requested.
		if(!adNative.ensureAdNative(getActivity())) {
			super.onSjmAdError(new AdError2(999985, "SDK初始化尚未完成！"));
			return;
		}

		AdSlot slot = null;
		// The constructor sets useExpressSize to true, so the first branch is the one normally
		// taken.
		if(useExpressSize) {
			slot = new AdSlot.Builder()
					.setCodeId(codeId)
					//模板广告需要设置期望个性化模板广告的大小,单位dp,全屏视频场景，只要设置的值大于0即可
					.setExpressViewAcceptedSize(500,500)
					.setImageAcceptedSize(1080, 1920)
					.setSupportDeepLink(true)
					//设置方向
					.setOrientation(orientation)
					.build();
		}else {
			slot = new AdSlot.Builder()
					.setCodeId(codeId)
					.setSupportDeepLink(true)
					//设置方向
					.setOrientation(orientation)
					.build();
		}

		//step5:请求广告
		adReady = cached = false;
		adNative.adNative.loadFullScreenVideoAd(slot, this);
	}

	@Override
	public void onError(int code, String message) {
		super.onSjmAdError(new AdError2(code, message));
	}

	@Override
	public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
		// The ad object is not kept here. It is stored, and the load reported, only in the cache
		// callback below.
		cached = false;
		adReady = true;
	}

	@Override
	public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
		cached = true;
		adReady = true;
		// Replaces any ad kept from an earlier load.
		fullScreenAd = ad;

		//noinspection ConstantConditions
		fullScreenAd.setFullScreenVideoAdInteractionListener(this);

		onSjmAdLoaded();

	}

	@Override
	public void onFullScreenVideoCached() {
		cached = true;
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
		notifyClosed();
	}

	@Override
	public void onBiddingResult(int bidPrice, int reason, String winner) {

	}

	@Override
	public void handleAdClick() {

	}

	@Override
	public void onVideoComplete() {
	}

	@Override
	public void onSkippedVideo() {

	}
	@Override
	public void onResult(JSONObject extra) {
		this.extra = extra;
		try {
			Log.i(TAG,"setExtendParams");
		}catch (Exception e){}
	}
}
