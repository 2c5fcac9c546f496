/*
 * Wraps an ad object made by the factory that SjmSdkLoad.INSTANCE.getImpl returns, and forwards
 * each call to that object. When no factory is available, the listener gets error code 1 and the
 * field stays null.
 */
package app.sjm.ad;

import android.app.Activity;

import com.torrino.sjmsdk.SjmSdkLoad;

import sdk.ad.api.AdViewFactory;

public class BannerAd {

    public sdk.ad.api.InterstitialListener ad;

    public BannerAd(Activity activity, BannerListener listener, String posId) {
        AdViewFactory adApi = SjmSdkLoad.INSTANCE.getImpl();
        if (adApi != null) {
            ad = adApi.createSplashAd(activity, listener, posId);
        } else {
            listener.onSjmAdError(new AdError2(1, "SDK初始化异常"));
        }
    }

    /**
     * Like every method here, a call is ignored while ad is null, so nothing fails after setup
     * failed.
     */
    public void load(String orientation, int pwd) {
        if (ad != null) {
            ad.onEvent(orientation, pwd);
        }
    }

    public void sendEvent(String key) {
        if (ad != null) {
            ad.onError(key);
        }
    }

    public void setRefreshInterval(int refreshInterval) {
        if (ad != null) {
            ad.onReward(refreshInterval);
        }
    }
}
