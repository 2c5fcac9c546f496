/*
 * Loads and plays a full-screen video through the openadsdk SDK for BaseFullScreenAdapter.
 * requestAd builds an AdSlot, clears adLoaded and videoCached, and starts the load.
 * onFullScreenVideoAdLoad stores the ad, registers this as its interaction listener and reports
 * loaded, and showAd plays only after that. Show, click, close, completion and cache callbacks are
 * forwarded to base-class handlers. Price and sharing rate come from parseExtras, and the eCPM is
 * their product.
 */
package ad.adapter.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.ads.tt.AdNativeHolder;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.BaseFullScreenAdapter;

import org.json.JSONObject;

/**
 * 穿山甲模板渲染视频广告
 */
public class ToutiaoFullScreenVideoAd extends BaseFullScreenAdapter implements TTAdNative.FullScreenVideoAdListener,
	TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,AdExtrasReceiver {

	public static final String TAG = "b";

	public TTFullScreenVideoAd fullScreenAd;

	public boolean expressMode = false;
	public boolean adLoaded = false;
	public boolean videoCached = false;
	/**
	 * Passed to setOrientation in both slot variants.
	 */
	public int orientation = 1;
	
	public ToutiaoFullScreenVideoAd(Activity activity,String adId, InterstitialListener listener) {
		super(activity,adId, listener);
		sdkManager = AdNativeHolder.create(activity);
		expressMode = true;
	}

	public AdNativeHolder sdkManager;
	@Override
	public void parseExtras(JSONObject extras) {
		super.parseExtras(extras);

		try{
			// "sharing" defaults to "0.8". A non-numeric string throws NumberFormatException,
			// which is swallowed, so sharingRate keeps its previous value.
			sharingRate = Float.parseFloat(extras.optString("sharing","0.8"));
		}catch (Throwable t){}
		try{
			price = extras.optInt("price",400);
		}catch (Throwable t){}
	}

	@Override
	public int getEcpm() {
		// The cast truncates. Price 400 at rate 0.8 gives 320, and 401 at 0.75 gives 300.75, which
		// becomes 300.
		return (int) (price * sharingRate);
	}

	@Override
	public int getPrice() {
		return price;
	}


	/**
	 * Only stores the raw extras. Pricing is parsed in parseExtras, not here.
	 */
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
		boolean fullScreenVideoAdInteractionListener = adLoaded;
		// Until onFullScreenVideoAdLoad has set fullScreenAd for the current request, 999001 is
		// reported instead of showing.
		if (fullScreenAd == null || !adLoaded) {
			onLoadFailed2();
			return;
		}
		fullScreenAd.showFullScreenVideoAd(getActivity());
	}


	@Override
	public void onLoadRequested() {
		requestAd();
	}

	public final void requestAd() {
		if(!sdkManager.ensureAdNative(getActivity())){
			super.onSjmAdError(new AdError2(999985, "SDK初始化尚未完成！"));
			return;
		}

		// The constructor sets expressMode, so the express slot with a 500x500 accepted size is
		// built unless a caller changes the field.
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

		// Clearing the flags before loading makes showAd refuse an older fullScreenAd while the
		// new request is pending.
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
		// Caching is reported later through the no-argument onFullScreenVideoCached. The overload
		// taking the ad is left empty.
		videoCached = false;
		adLoaded = true;
		fullScreenAd = ad;
		fullScreenAd.setFullScreenVideoAdInteractionListener(this);
		onSjmAdLoaded();
	}

	@Override
	public void onFullScreenVideoCached() {
		videoCached = true;
		handleVideoCached();
	}

	@Override
	public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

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
		handleAdClose();
	}

	@Override
	public void onVideoComplete() {
		handleVideoComplete();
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
