/*
 * Adapts the SDK's template banner to the BannerAd base class. loadAd builds a request sized from
 * the container and passes this object to the SDK as the load listener. onNativeExpressAdLoad
 * keeps the first ad, reports it loaded, wires the interaction and dislike callbacks and starts
 * rendering; onRenderSuccess then puts the rendered view into the container. Sizes can first come
 * from onResult, but each load recomputes them from the container. A dislike choice empties the
 * container and reports the ad closed.
 */
package app.ads.tt;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.BannerAd;

import app.ads.sdk.util.ScreenUtil;

import java.util.List;

import org.json.JSONObject;

public class BannerAdAdapter extends BannerAd implements TTAdDislike.DislikeInteractionCallback,
		TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, AdExtrasReceiver {
	public static final String TAG = "b";
	/**
	 * Expected template size in dp. loadBannerAd overwrites both values on every load.
	 */
	public float width = 600;
	public float height = 300;
	public TTNativeExpressAd expressAd;
	public boolean adLoaded = false;
	public boolean carousel;
	public long loadTimeMillis = 0;
	public AdNativeHolder adNative;

	public BannerAdAdapter(Activity context, String placementId, SplashListener splashListener) {
		this(context, placementId, splashListener, null);
	}
	@Override
	public void onResult(JSONObject extra) {
		this.extra = extra;
		try {
			this.width = extra.getInt("size_w");
			this.height = extra.getInt("size_h");
			this.carousel = extra.getBoolean("isCarousel");
			Log.i(TAG,"setExtendParams");
		}catch (Exception e){}
	}
	public BannerAdAdapter(Activity context, String placementId, SplashListener splashListener, ViewGroup container) {
		super(context, placementId, splashListener, container);
		adNative = AdNativeHolder.create(context);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	@Override
	public void onCancel() {

	}
	@Override
	public void loadAd() {
		if(container != null){
			loadBannerAd();
		}
	}

	@Override
	public void onSelected(int position, String value, boolean enforce) {
		container.removeAllViews();
		notifyClosed();
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onAdClicked(View view, int type) {
		onSjmAdClicked();
	}

	@Override
	public void onAdShow(View view, int type) {
		onSjmAdShow();
	}

	//监听渲染是否失败
	@Override
	public void onRenderFail(View view, String errMsg, int errCode) {
		onSjmAdError(new AdError2(errCode, errMsg));
	}

	@Override
	public void onRenderSuccess(View view, float width, float height) {
		// Reads the stored expressAd rather than the passed view, so onNativeExpressAdLoad must
		// set expressAd before it calls render().
		View expressAdView = expressAd.getExpressAdView();
		if (expressAdView != null && container != null) {
			container.removeAllViews();
			container.addView(expressAdView);
		}
	}

	@Override
	public void onError(int code, String message) {
		super.onSjmAdError(new AdError2(code,message));
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		if (ads == null || ads.size() == 0) {
			super.onSjmAdError(new AdError2(99879, "没有拉取到广告"));
			return;
		}
		// Loaded is reported before rendering starts. A later render failure arrives separately
		// through onRenderFail.
		onSjmAdLoaded();

		expressAd = ads.get(0);

		// Intervals below 3 s are raised to 3. For example, refreshInterval 0 becomes 3, which
		// gives a slide interval of 3000 ms.
		final int showInterval = refreshInterval < 3?3:refreshInterval;
		expressAd.setSlideIntervalTime(showInterval * 1000);

		expressAd.setExpressInteractionListener(this);
		expressAd.setDislikeCallback(getActivity(), this);
		loadTimeMillis = System.currentTimeMillis();
		expressAd.render();
		if(expressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) return;
	}

	public final void loadBannerAd(){
		// step2:创建TTAdNative对象,用于调用广告请求接口
		if(!adNative.ensureAdNative(getActivity())){
			super.onSjmAdError(new AdError2(999_985, "SDK初始化尚未完成！"));
			return;
		}
		//step3:创建广告请求参数AdSlot,具体参数含义参考文档
		String msg = "banner.width="+container.getWidth()+",,height="+container.getHeight();
		// When the container width converts to 0, the screen width in dp is used instead.
		width = ScreenUtil.pxToDp(getActivity(), container.getWidth())==0?ScreenUtil.getWidthDp(getActivity()):ScreenUtil.pxToDp(getActivity(), container.getWidth());
		height = ScreenUtil.pxToDp(getActivity(), container.getHeight())==0?height/2f:ScreenUtil.pxToDp(getActivity(), container.getHeight());
		msg = "banner.width11="+width+",,height="+height;
		// The height is always derived again from the width at a 6.4:1 ratio, replacing the value
		// set above. A width of 360 dp gives 360 / 6.4 = 56.25, which rounds to 56 dp.
		height =  Math.round(width / 6.4f);

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				//设置期望的模板广告view的size,单位dp
				.setExpressViewAcceptedSize(width, height)
				.setImageAcceptedSize(container.getHeight(), container.getHeight())
				.build();

		//step4:请求广告
		adNative.adNative.loadBannerExpressAd(adSlot, this);
	}

}
