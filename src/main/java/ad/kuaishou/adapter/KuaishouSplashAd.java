/*
 * Loads a splash screen ad through the com.kwad SDK and places its view in the SplashAdapter
 * container. Loading starts from markAttached or attachContainer. onSplashScreenAdLoad stores the
 * ad, reports loaded and inserts the view when not attached; when attached, setContainer inserts
 * it instead. Show, click, end and skip callbacks map to base handlers, and onAdFailed reports a
 * lost exposure with the winning channel. The base fields timeoutMs and displayRatio carry the
 * price and sharing rate from setAdData.
 */
package ad.kuaishou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import ad.adapter.SplashAdapter;

import org.json.JSONObject;

public class KuaishouSplashAd extends SplashAdapter implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {

	public KsSplashScreenAd splashAd;


	public KuaishouSplashAd(Activity activity, FullScreenAdListener listener, String adId, int timeoutMs) {
		super(activity, listener, adId, timeoutMs);
	}

	

	@Override
	public int getTimeoutMs() {
		// Requires a loaded splashAd. With eCPM 500 and ratio 0.8, this stores 500 and returns
		// 400. An eCPM of 0 returns the stored price, which defaults to 200.
		if (splashAd.getECPM() > 0) {
			super.timeoutMs = splashAd.getECPM();
			return (int) (splashAd.getECPM() * super.displayRatio);
		}
		return super.timeoutMs;
	}

	@Override
	public void setContainer(ViewGroup container) {
		super.setContainer(container);
		// Acts only when attached. If attached with no ad yet, it reports 999987.
		if (super.isAttached) {
			if (splashAd != null) {
				View v = splashAd.getView(getActivity2(), this);
				if (super.container != null) {
					super.container.removeAllViews();
					// The ad view fills the container in both dimensions.
					v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT ));
					super.container.addView(v);
				}
			} else {
				super.handleError(new AdError2(999987, "广告渲染失败"));
			}
		}

	}

	@Override
	public void setAdData(JSONObject adData) {
		super.setAdData(adData);
		try {
			// Sharing defaults to "0.8" and price to 200. A malformed sharing value leaves
			// displayRatio unchanged.
			super.displayRatio = Float.parseFloat(adData.optString("sharing", "0.8"));
		} catch (Throwable t) {
		}
		try {
			super.timeoutMs = adData.optInt("price", 200);
		} catch (Throwable t) {
		}
	}

	@Override
	public int getShowTimeout() {
		// Requires splashAd to be loaded, or a NullPointerException is thrown.
		return splashAd.getECPM();
	}

	@Override
	public void release() {
		if (splashAd != null) {
			// Passes the ad's own eCPM back to setBidEcpm when an ad exists.
			splashAd.setBidEcpm(splashAd.getECPM(), 1L);
		}
	}

	@Override
	public void markAttached() {
		super.markAttached();
		loadSplashAd();
	}

	/**
	 * 将聚合后台的渠道名映射为快手的渠道名称
	 */
	public final String toAdnName(String name) {

		// Any unlisted name, such as "ks", maps to "other". A null name throws
		// NullPointerException from the string switch.
		switch (name) {
			case "TT":
			case "csjbd":
				return "chuanshanjia";
			case "gdt":
				return "guangdiantong";
			case "BD":
				return "baidu";
		}
		return "other";
	}
	public final void loadSplashAd(){
		// adId must parse as a long, or NumberFormatException propagates.
		KsScene scene = new KsScene.Builder(Long.parseLong(adId)).build();
		// A null load manager is reported as 999988 instead of loading.
		if (KsAdSDK.getLoadManager() != null) {
			KsAdSDK.getLoadManager().loadSplashScreenAd(scene, this);
		}else{
			super.handleError(new AdError2(999988,"SDK初始化尚未完成！"));
		}
	}
	@Override
	public void onError(int code, String msg) {
		super.handleError(new AdError2(code, msg));
	}

	@Override
	public void onRequestResult(int adNumber) {

	}

	@Override
	public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
		splashAd = ksSplashScreenAd;
		super.handleAdLoaded();
		// When attached, the view is added by setContainer instead.
		if (!isAttached) {
			View v = splashAd.getView(getActivity2(), this);
			if (super.container != null) {
				super.container.removeAllViews();
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT ));
				super.container.addView(v);
			}
		}
	}

	@Override
	public void onDownloadTipsDialogShow() {

	}

	@Override
	public void onDownloadTipsDialogDismiss() {

	}

	@Override
	public void onDownloadTipsDialogCancel() {

	}

	@Override
	public void onAdShowError(int code, String extra) {
		super.handleError(new AdError2(code, extra));
	}

	@Override
	public void onAdClicked() {
		super.handleAdClick();
	}

	@Override
	public void onAdShowStart() {
		super.handleAdShow();
	}

	@Override
	public void onAdShowEnd() {
		super.handleTickOver();
	}


	@Override
	public void onSkippedAd() {
		super.handleDismiss();

	}

	@Override
	public void onAdFailed(int code, int winEcpm, String priceName) {
		// The reason object is built first, but nothing is reported without a loaded ad.
		AdExposureFailedReason reason = new AdExposureFailedReason();
		if (splashAd == null) return;
		// Code 0 sends type 3 with an empty reason. Any other code sends type 2 with the winner's
		// eCPM, adn type 2 and the mapped channel name.
		if (code == 0 ) {
			splashAd.reportAdExposureFailed(3, reason);
		} else {
			//记录本次上报的渠道名和竞胜方ecpm
			reason.setWinEcpm(winEcpm);
			reason.setAdnType(2);
			reason.setAdnName(toAdnName(priceName));
			splashAd.reportAdExposureFailed(2, reason);
		}
	}
	@Override
	public void attachContainer(ViewGroup container) {
		super.attachContainer(container);
		// Attaching a container starts a new load, like markAttached.
		loadSplashAd();
	}
}
