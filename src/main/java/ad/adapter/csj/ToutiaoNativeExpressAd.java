/*
 * Loads one native express ad from the openadsdk SDK, sized to the adapter's adView, and renders
 * it into the container. requestAd asks the shared client for a single ad. onNativeExpressAdLoad
 * makes the container visible and empty, keeps the first ad, registers listeners, reports loaded
 * and, unless the adapter is closed, renders through onPreload. onRenderSuccess puts the rendered
 * view in the container, while onRenderFail clears it and calls retryLoad. A dislike selection
 * clears the container and notifies the close.
 */
package ad.adapter.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ads.tt.AdNativeHolder;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;

import ad.adapter.NativeExpressAdapter;

import java.util.List;

import org.json.JSONObject;

public class ToutiaoNativeExpressAd extends NativeExpressAdapter
	implements TTAdDislike.DislikeInteractionCallback,
	TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

	public TTNativeExpressAd expressAd;

	public int defaultWidth = 300;
	public int defaultHeight = 300;
	public AdNativeHolder sdkManager;
	public ToutiaoNativeExpressAd(Activity activity, String codeId, ExpressListener listener,ViewGroup container) {
		super(activity, codeId, listener,container);
		sdkManager = AdNativeHolder.create(activity);
	}

	
	@Override
	public void parseExtras(JSONObject extras) {
		super.parseExtras(extras);
		try{
			// "sharing" defaults to "0.8". A non-numeric value is swallowed and leaves sharingRate
			// unchanged.
			sharingRate = Float.parseFloat(extras.optString("sharing","0.8"));
		}catch (Throwable t){}
		try{
			price = extras.optInt("price",400);
		}catch (Throwable t){}
	}

	@Override
	public int getEcpm() {
		// Truncated product of price and sharing rate. With the defaults, 400 × 0.8 = 320.
		return (int) (price * sharingRate);
	}

	@Override
	public int getPrice() {
		return price;
	}

	@Override
	public void setAdView(AdSize2 adSize) {
		super.setAdView(adSize);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Keeps the flag in isVisible after the base class has handled the change.
		this.isVisible = visible;
	}

	@Override
	public void onLoadRequested() {
		requestAd();
	}

	@Override
	public void onPreload() {
		super.onPreload();
		// expressAd must already be assigned. onNativeExpressAdLoad assigns it before calling
		// this.
		expressAd.render();
	}

	public final void requestAd(){
		// Width defaults to 360 and height to 0, and each is replaced only by a positive adView
		// dimension. An adView of 720x0 gives 720 and 0.
		int width = 360, height = 0;
		if (adView != null) {
			if (adView.getWidth() > 0) width = adView.getWidth();
			if (adView.getHeight() > 0) height = adView.getHeight();
		}
		AdSlot slot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(width,height)
				.build();
		sdkManager.adNative.loadNativeExpressAd(slot, this);
	}

	public final void clearContainer() {
		// The child-count check skips removeAllViews when the container is already empty.
		if (container != null && container.getChildCount() > 0) {
			container.removeAllViews();
		}
	}

	@Override
	public void onError(int code, String message) {
		// Any previously shown ad is removed before the error is reported.
		clearContainer();
		onSjmAdError(new AdError2(code, message));
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

		// The container is shown and emptied before the results are checked, so an empty result
		// still leaves it visible and empty.
		if (container.getVisibility() != View.VISIBLE) {
			container.setVisibility(View.VISIBLE);
		}
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}

		if (ads != null && ads.size() > 0) {
			expressAd = ads.get(0);
			expressAd.setExpressInteractionListener(this);
			//设置dislike弹窗
			expressAd.setDislikeCallback(getActivity(), this);
			onSjmAdLoaded();
			// If the adapter was closed, the ad stays loaded but is not rendered.
			if (!isClosed) {
				onPreload();
			}
		} else {
			onSjmAdError(new AdError2(201, "数据为空"));
		}
	}

	@Override
	public void onSelected(int position, String value, boolean enforce) {
		clearContainer();
		notifyClosed();
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onShow() {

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
		clearContainer();
		// A render failure triggers another load instead of reporting an error.
		retryLoad();
	}

	@Override
	public void onRenderSuccess(View view, float width, float height) {
		// Clearing first means the container holds only the newly rendered view.
		clearContainer();
		container.addView(view);
	}

	@Override
	public void onBidLoss(int code, int winPrice, String winnerName) {

	}

	@Override
	public void onBidWin() {

	}

}
