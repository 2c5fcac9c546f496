/*
 * Runs an MBridge splash ad through the SplashAdapter base. initSplash, called from the
 * constructor, builds the handler with a load timeout clamped to the range 2 to 5 and registers
 * this object for load and show callbacks. markAttached preloads; setContainer shows a ready ad or
 * loads and shows, while attachContainer always loads and shows, and both reset the countdown
 * flag. Once a tick falls below one second the flag reports tick-over, and a later dismiss is then
 * not reported.
 */
package app.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.SplashAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import org.json.JSONObject;

public class SplashAd2 extends SplashAdapter implements AdExtrasReceiver,
        MBSplashLoadListener, MBSplashShowListener {

    /**
     * Becomes true on the first tick under one second; it stops onDismiss from also reporting a
     * dismissal after tick-over.
     */
    public boolean countdownDone = false;
    public MBSplashHandler splashHandler;
    public String unitId = "";


    public SplashAd2(Activity activity, FullScreenAdListener listener, String placementId, String unitId, int timeout) {
        super(activity, listener, placementId, timeout);
        this.unitId = unitId;
        initSplash();
    }

    @Override
    public int getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * sharing defaults to "0.8" and price to 200 when absent; a non-numeric sharing value leaves
     * displayRatio as it was, and timeoutMs takes price, which getTimeoutMs and getShowTimeout
     * both return.
     */
    @Override
    public void setAdData(JSONObject adData) {
        super.setAdData(adData);
        try {
            displayRatio = Float.parseFloat(adData.optString("sharing", "0.8"));
        } catch (Throwable e) {

        }

        try {
            timeoutMs = adData.optInt("price", 200);
        } catch (Throwable e) {

        }
    }

    @Override
    public int getShowTimeout() {
        return timeoutMs;
    }

    /**
     * 设置容器
     */
    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        // 开始加载广告
        countdownDone = false;
        // A ready (preloaded) ad is shown in the container at once; otherwise loading and showing
        // are combined in one call.
        if (splashHandler.isReady()) {
            splashHandler.show(container);
        } else {
            splashHandler.loadAndShow(container);
        }
    }

    /**
     * 预加载广告
     */
    @Override
    public void markAttached() {
        super.markAttached();
        splashHandler.preLoad();
    }

    /**
     * Builds the handler from adId and unitId, so a unitId changed later by onResult does not
     * reach it. loadTimeout is then clamped and written back before being passed to the handler,
     * e.g. 8 becomes 5 and 0 becomes 2.
     */
    public final void initSplash() {
        splashHandler = new MBSplashHandler(getActivity2(), adId, unitId, true, 5);
        // 1.设置超时时间 可选择性不设置
        if (loadTimeout < 2) {
            loadTimeout = 2;
        }
        if (loadTimeout > 5) {
            loadTimeout = 5;
        }
        splashHandler.setLoadTimeOut(loadTimeout);

        // 2.设置开屏广告监听器，可以监听广告的各种回调
        splashHandler.setSplashLoadListener(this);
        splashHandler.setSplashShowListener(this);
    }


    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        handleAdShow();
    }

    /**
     * l is divided by 1000 with integer division, so any value under 1000 gives 0 (999 gives 0,
     * 1000 gives 1); tick-over therefore fires on the first such tick and only once until the flag
     * is reset.
     */
    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long l) {
        if (l / 1000 == 0 && !countdownDone) {
            countdownDone = true;
            handleTickOver();
        }
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String errerMsg) {
        handleError(new AdError2(1000, errerMsg));
    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int status) {
        // 广告消失时回调该方法
        if (!countdownDone) {
            handleDismiss();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int status) {
        // 广告加载成功展示时回调此方法
        handleAdLoaded();
    }

    /**
     * Unlike show failures, which use code 1000, load failures pass the SDK's status as the error
     * code.
     */
    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg, int status) {
        handleError(new AdError2(status, errorMsg));
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean support) {

    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        // 广告展示后如果点击回调该方法
        handleAdClick();
    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

    }

    /**
     * A missing unitID leaves the field unchanged; because the constructor already built the
     * handler, a new value is not applied to it.
     */
    @Override
    public void onResult(JSONObject obj) {
        if (obj != null) {
            try {
                this.unitId = obj.getString("unitID");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Always loads and shows, even if markAttached has already preloaded an ad.
     */
    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        countdownDone = false;
        splashHandler.loadAndShow(container);
    }

    @Override
    public void onAdFailed(int i, int i1, String s) {

    }
}
