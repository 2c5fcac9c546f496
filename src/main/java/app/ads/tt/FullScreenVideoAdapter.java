/*
 * Loads and shows the SDK's full-screen video through the BaseFullScreenAdapter base.
 * loadFullScreenAd clears the readiness flags and requests one ad, with this object as the
 * listener. onFullScreenVideoAdLoad stores the ad, reports it loaded and routes playback events
 * back here; the cache callback only marks the video as cached. showAd plays the stored ad only
 * after a load has succeeded. Pricing comes from setExtra.
 */
package app.ads.tt;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.BaseFullScreenAdapter;

import org.json.JSONObject;

public class FullScreenVideoAdapter extends BaseFullScreenAdapter
		implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, AdExtrasReceiver {
	public static final String TAG = "d";

	public TTFullScreenVideoAd fullScreenAd;
	public boolean useExpressSize = false;
	public boolean adReady = false, cached = false;
	public AdNativeHolder adNative;

	public FullScreenVideoAdapter(Activity context, String placementId, InterstitialListener listener) {
		super(context, placementId, listener);
		adNative = AdNativeHolder.create(context);
		useExpressSize = true;
	}

	@Override
	public void setExtra(JSONObject extra) {
		super.setExtra(extra);

		try {
			// An unparsable "sharing" value throws and is swallowed, leaving sharingRate
			// unchanged. An absent key falls back to 0.8, and an absent "price" falls back to 400.
			sharingRate = Float.parseFloat(extra.optString("sharing", "0.8"));
		} catch (Throwable e) { }

		try {
			price = extra.optInt("price", 400);
		} catch (Throwable e) { }
	}

	@Override
	public int getMaxShowTime() {
		// With the defaults this is (int)(400 × 0.8) = 320. The cast drops any fraction.
		return (int) (price * sharingRate);
	}

	@Override
	public int getShowDuration() {
		return price;
	}

	public int orientation = TTAdConstant.VERTICAL;

	@Override
	public void showAd() {
		final boolean ready = adReady;
		// adReady is cleared at the start of every load, so the previously stored ad cannot be
		// shown while a new request is in flight.
		if (!ready || fullScreenAd == null) {
			onLoadFailed2();
			return;
		}
		fullScreenAd.showFullScreenVideoAd(getActivity());
	}
	@Override
	public void onResult(JSONObject extra) {
		this.extra = extra;
		try {
			Log.i(TAG,"setExtendParams");
		}catch (Exception e){}
	}
	@Override
	public void loadAd() {
		loadFullScreenAd();
	}

	public final void loadFullScreenAd() {
		AdSlot slot = null;
		// The constructor sets useExpressSize to true, so the plain slot is built only if the
		// field is changed afterwards.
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
	public void onBiddingResult(int bidPrice, int reason, String winner) {

	}

	@Override
	public void handleAdClick() {

	}

	@Override
	public void onError(int code, String message) {
		super.onSjmAdError(new AdError2(code, message));
	}

	@Override
	public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
		// Loaded is reported as soon as the ad object arrives, before its video is cached. Caching
		// is signalled later through onFullScreenVideoCached().
		cached = false;
		adReady = true;
		fullScreenAd = ad;

		ad.setFullScreenVideoAdInteractionListener(this);

		onSjmAdLoaded();
	}

	@Override
	public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

	}

	/**
	 * Of the two cache callbacks, only this no-argument one updates state.
	 */
	@Override
	public void onFullScreenVideoCached() {
		cached = true;

		handleVideoCached();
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
		closeAd();
	}

	@Override
	public void onVideoComplete() {
		notifyClosed();
	}

	@Override
	public void onSkippedVideo() {

	}
}
