/*
 * Loads template feed ads into a container supplied by the caller, through the
 * NativeExpressAdapter base. loadAd empties the container, takes the expected size from adSize and
 * requests one ad. onNativeExpressAdLoad keeps the first ad, reports it loaded, wires the
 * interaction and dislike callbacks and renders it. onRenderSuccess then places the rendered view
 * in the container. Errors and dislike choices clear the container, and the render path clears it
 * before adding, so views never pile up.
 */
package app.ads.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;

import ad.adapter.NativeExpressAdapter;

import java.util.List;

public class NativeExpressAdAdapter extends NativeExpressAdapter implements TTAdDislike.DislikeInteractionCallback,
        TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
	public TTNativeExpressAd expressAd;
	public long loadTimeMillis;
	public AdNativeHolder adNative;

	public NativeExpressAdAdapter(Activity activity, String placementId, ExpressListener expressListener, ViewGroup container) {
		super(activity, placementId, expressListener ,container);
		adNative = AdNativeHolder.create(activity);
	}

	@Override
    public void setAdView(AdSize2 size2){
        super.setAdView(size2);
    }

	@Override
	public void destroy() {
		loadAd();
	}

	public final void loadAd() {
		removeAdViews();

		float[] expSize = getExpressSize();
		float expressViewWidth=360, expressViewHeight=0;
		if(expSize != null && expSize.length>0){
			expressViewWidth = expSize[0];
			expressViewHeight = expSize[1];
		}

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true).setAdCount(1)
				//设置期望的模板广告view的size,单位dp
				.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
				.build();
		//调用feed广告异步请求接口
		NativeExpressAdAdapter listener = this;
		adNative.adNative.loadNativeExpressAd(adSlot, listener);
	}

	public final float[] getExpressSize() {
		float[] expSize = new float[2];
		// With no size set, 340 × 0 dp is stored in adSize itself, so later loads reuse it until
		// adSize is replaced.
		if(adSize == null)
			adSize = new AdSize2(340, 0);

		expSize[0] = adSize.getWidth();
		expSize[1] = adSize.getHeight();
		return expSize;
	}

	public final void removeAdViews() {
		// Skips the call when the container is absent or already empty.
		if(container != null && container.getChildCount() > 0) {
			container.removeAllViews();
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onSelected(int position, String value, boolean enforce) {
		removeAdViews();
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

	@Override
	public void onRenderFail(View view, String errMsg, int errCode) {
		onSjmAdError(new AdError2(errCode, errMsg));
	}

	@Override
	public void onRenderSuccess(View view, float width, float height) {
		// The previous ad view is removed first, so a re-render does not stack views.
		removeAdViews();

		container.addView(view);
	}

	@Override
	public void onError(int code, String message) {
		// The container is cleared on a failed request too, so an earlier ad does not stay
		// visible.
		removeAdViews();

		onSjmAdError(new AdError2(code, message));
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		// An empty result is reported as an error, as the other CSJ adapters do.
		if (ads == null || ads.size() == 0) {
			onSjmAdError(new AdError2(99879, "没有拉取到广告"));
			return;
		}
		// Loaded is reported before rendering. A render failure is reported afterwards through
		// onRenderFail.
		onSjmAdLoaded();

		expressAd = ads.get(0);
		expressAd.setExpressInteractionListener(this);

		expressAd.setDislikeCallback(getActivity(), this);
		loadTimeMillis = System.currentTimeMillis();

		expressAd.render();
	}
}
