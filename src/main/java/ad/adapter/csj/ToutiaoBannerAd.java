/*
 * Loads one express banner through the openadsdk SDK, puts it in the host container and passes its
 * lifecycle events to the BannerAd base. onLoadRequested calls loadBanner, which sizes the slot
 * from the container and asks the shared AdNativeHolder client for one ad. onNativeExpressAdLoad
 * keeps that ad, registers this object as its interaction and dislike listener, and renders it.
 * onRenderSuccess then swaps the rendered view into the container. Choosing a dislike reason
 * clears the container and reloads, and load, render or SDK-not-ready failures all go to
 * onSjmAdError.
 */
package ad.adapter.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ads.tt.AdNativeHolder;
import app.ads.sdk.util.ScreenUtil;
import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.BannerAd;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲Banner广告
 */
public class ToutiaoBannerAd extends BannerAd implements TTAdDislike.DislikeInteractionCallback,
		TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener,AdExtrasReceiver {

	public static final String TAG = "a";

	public TTNativeExpressAd expressAd;
	/**
	 * Fallback size in dp. onResult may overwrite it from extras, and loadBanner recomputes both
	 * values from the container before each request.
	 */
	public float expressWidth = 600;
	public float expressHeight = 300;

	public boolean hasLoaded = false;
	public boolean carousel;
	public long lastRenderTime = 0;
	public AdNativeHolder sdkManager;

	public ToutiaoBannerAd(Activity activity, String codeId, SplashListener listener) {
		this(activity, codeId, listener, null);
	}
	

	/**
	 * Keys are read in order and any missing key throws, which ends the parse. For example, a
	 * missing "size_h" leaves the width already updated while the height and carousel keep their
	 * earlier values.
	 */
	@Override
	public void onResult(JSONObject extras) {
		extra = extras;
		try {
			expressWidth = extra.getInt("size_w");
			expressHeight = extra.getInt("size_h");
			carousel = extra.getBoolean("isCarousel");
			Log.i(TAG, "setExtendParams");
		} catch (Exception e) {
		}
	}
	public ToutiaoBannerAd(Activity activity, String appId, SplashListener listener, ViewGroup container) {
		super(activity, appId, listener, container);
		sdkManager = AdNativeHolder.create(activity);
	}

	public final void loadBanner(){

		// Without a ready native client no request can be made, so this reports 999985 and stops.
		if(!sdkManager.ensureAdNative(getActivity())){
			super.onSjmAdError(new AdError2(999985,"SDK初始化尚未完成！"));
			return;
		}
		String params = "banner.width=" + container.getWidth() + ",,height=" + container.getHeight();

		// A container not yet measured has 0 px width, which converts to 0 dp, so the full screen
		// width in dp is used instead.
		expressWidth = ScreenUtil.pxToDp(getActivity(), container.getWidth()) == 0 ? ScreenUtil.getWidthDp(getActivity()) : ScreenUtil.pxToDp(getActivity(), container.getWidth());
		expressHeight = ScreenUtil.pxToDp(getActivity(), container.getHeight()) == 0 ? expressHeight / 2 : ScreenUtil.pxToDp(getActivity(), container.getHeight());
		params = "banner.width11=" + expressWidth + ",,height=" + expressHeight;
		// The banner is then forced to a 6.4:1 ratio regardless of the height just computed. For
		// example, 360 dp wide gives Math.round(56.25) = 56 dp high.
		expressHeight = Math.round(expressWidth / 6.4f);
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(expressWidth, expressHeight)
				.setImageAcceptedSize(container.getHeight(), container.getHeight())
				.build();
		sdkManager.adNative.loadBannerExpressAd(adSlot, this);
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onShow() {

	}

	/**
	 * Picking a dislike reason drops the shown banner and asks the base class to reload.
	 */
	@Override
	public void onSelected(int position, String value, boolean enforce) {
		container.removeAllViews();
		reload();
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		super.onVisibilityChanged(visibility);
	}

	


	@Override
	public void onLoadRequested() {
		// loadBanner reads the container's size, so nothing is requested until a container exists.
		if(container!=null){
			loadBanner();
		}
	}

	@Override
	public void onError(int code, String message) {
		super.onSjmAdError(new AdError2(code, message));
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		//广告请求失败
		if (ads == null || ads.size() == 0) {
			super.onSjmAdError(new AdError2(99879, "没有拉取到广告"));
			return;
		}
		//广告请求成功
		onSjmAdLoaded();
		expressAd = ads.get(0);

		// The carousel interval is in seconds with a floor of 3. A refreshInterval of 0 gives 3000
		// ms, and 10 gives 10000 ms.
		int interactionTime = refreshInterval < 3 ? 3 : refreshInterval;
		expressAd.setSlideIntervalTime(interactionTime * 1000);
		expressAd.setExpressInteractionListener(this);
		expressAd.setDislikeCallback(getActivity(), this);
		lastRenderTime = System.currentTimeMillis();
		expressAd.render();
		if (expressAd.getInteractionType() != 4) {
		}
	}

	@Override
	public void onAdShow(View view, int type) {
		onSjmAdShow();
	}

	@Override
	public void onAdClicked(View view, int type) {
		onSjmAdClicked();
	}

	@Override
	public void onRenderFail(View view, String msg, int code) {
		super.onSjmAdError(new AdError2(code, msg));
	}

	@Override
	public void onRenderSuccess(View view, float width, float height) {
		// Removing the container's children before adding keeps a single banner visible after each
		// reload.
		View expressView = expressAd.getExpressAdView();
		if (expressView != null && container != null) {
			container.removeAllViews();
			container.addView(expressView);
		}
	}
}
