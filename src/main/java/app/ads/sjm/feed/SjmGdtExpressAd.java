/*
 * Drives a splash ad through an ExpressAdLoader created in the constructor with this object as
 * listener. The loader is sent the OAID, a count_down of 5, download_alert, debug mode and a 0.01
 * bid floor. attachContainer and markAttached call start on the loader. onAdLoaded stores the
 * NativeAd and, while isAttached is false, has the loader show into container. The loader's show,
 * click, time-over and skip callbacks map onto the base class handlers, and its errors become
 * AdError2 values.
 */
package app.ads.sjm.feed;

import android.app.Activity;
import android.view.ViewGroup;

import com.shu.priory.config.AdError;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import ad.adapter.SplashAdapter;
import app.sdk.config.device.DeviceIdGenerator;
import app.xfly.ads.ExpressAdLoader;
import app.xfly.ads.data.NativeAd;
import app.xfly.ads.listener.AdListener3;

import org.json.JSONObject;

/**
 * @describe : 科大讯飞开屏广告
 */
public class SjmGdtExpressAd extends SplashAdapter implements AdListener3 {

    public ExpressAdLoader nativeExpressAdLoader;
    public NativeAd adInfo;
    public boolean afterShowLoadFlag=false;

    public SjmGdtExpressAd(Activity activity,
                           FullScreenAdListener callback,
                           String objAppId,
                           int timeOut) {
        super(activity, callback, objAppId, timeOut);
        nativeExpressAdLoader = new ExpressAdLoader(getActivity2(), objAppId, this);
        // 传入OAID
        nativeExpressAdLoader.sendEvent("oaid", DeviceIdGenerator.getOaId(getActivity2()));
        // 传入倒计时参数与下载时是否弹窗的配置
        nativeExpressAdLoader.sendEvent("count_down", 5);
        nativeExpressAdLoader.sendEvent("download_alert", true);
        nativeExpressAdLoader.sendEvent("debug_mode", true);
        // 设置一个默认的 bidfloor 作为兜底
        nativeExpressAdLoader.sendEvent("bid_floor", 0.01D);
    }

    @Override
    public void setContainer(ViewGroup container1) {
        super.setContainer(container1);
        // Hands the new container to the loader straight away, possibly before any ad has loaded.
        nativeExpressAdLoader.showInto(container1);
    }

    @Override
    public void setAdData(JSONObject adData) {
        super.setAdData(adData);
        // timeoutMs takes the configured price, 200 when absent; at the default ratio 0.8,
        // getTimeoutMs returns 160 until an ad loads.
        try {
            //和后台配置的价格比率，默认0.8
            displayRatio = Float.parseFloat(adData.optString("sharing","0.8"));
        } catch (Throwable t){}
        try {
            timeoutMs = adData.optInt("price", 200);//后台设定的价格
        } catch (Throwable t){}
    }

    @Override
    public int getTimeoutMs() {
        // With an ad, eCPM × 100 replaces timeoutMs, so eCPM 3.0 stores 300 and returns 240 at
        // ratio 0.8.
        try {
            if (adInfo != null) {
                String s = "adInfo.geteCPM()=" + adInfo.getEcpm() * 100.0;
                timeoutMs = (int) (adInfo.getEcpm() * 100.0);
            }
        } catch (Throwable t) {
        }
        return (int) (timeoutMs * displayRatio);
    }

    @Override
    public int getShowTimeout() {
        // Returns the unscaled value: eCPM × 100 once an ad is present, otherwise the stored
        // timeoutMs.
        try {
            if (adInfo != null) {
                String s = "adInfo.getRealEcpm()=" + adInfo.getEcpm() * 100.0;
                timeoutMs = (int) (adInfo.getEcpm() * 100.0);
                return timeoutMs;
            }
        } catch (Throwable t) {
            String s = "adInfo.getRealEcpm().e=" + t.getMessage();
        }
        return timeoutMs;
    }

    @Override
    public void release() {
        if (adInfo!=null) {
            adInfo.release();
        }
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        nativeExpressAdLoader.start();
    }

    @Override
    public void markAttached() {
        super.markAttached();
        // Clears afterShowLoadFlag before starting the loader again.
        afterShowLoadFlag = false;
        nativeExpressAdLoader.start();
    }


    @Override
    public void onAdLoaded(Object o) {
        handleAdLoaded((NativeAd) o);
    }

    public void handleAdLoaded(NativeAd nativeAd) {
        // Stores the ad before the base handler runs, then shows it through the loader only while
        // isAttached is false.
        adInfo = nativeAd;
        String desc = "adInfo.onAdLoaded()="+nativeAd.getEcpm();
        super.handleAdLoaded();
        if (!isAttached) {
            nativeExpressAdLoader.showInto(container);
        }
    }

    @Override
    public void onAdShow() {
        super.handleAdShow();
    }

    @Override
    public void onAdClick() {
        super.handleAdClick();
    }

    @Override
    public void onAdTimeOver() {
        super.handleTickOver();
    }

    @Override
    public void onAdSkip() {
        super.handleDismiss();
    }

    @Override
    public void onAdFailed(int failType, int code, String msg) {
        // Failures are recorded only on a loaded ad: failType 0 gives 105 "no data", and other
        // types give 101 with the code as text.
        if (adInfo != null) {
            //在adInfo关联的媒体系统上，记录错误
            if (failType == 0) {
                adInfo.reportError(105, "no data");
            } else {
                adInfo.reportError(101, code+"");
            }
        }
    }

    @Override
    public void onError(AdError error) {
        // Wraps the code and message into an AdError2 for the base error handler.
        super.handleError(new AdError2(error.getErrorCode(),error.getMessage()));
    }

    @Override
    public void onAdExposure() {}

    @Override
    public void onCancel() {}

    @Override
    public void onConfirm() {}
}
