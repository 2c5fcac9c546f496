/*
 * Creates an ad object from the SDK factory and places it in a view group on show; destroy and
 * orientation calls are forwarded as well. Without a factory, the listener gets error code 1.
 */
package app.sjm.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.SjmSdkLoad;

import sdk.ad.api.AdViewFactory;

public class SplashAd2 {
    public sdk.ad.api.BannerListener ad;

    public SplashAd2(Activity activity, String posId, SplashListener listener) {
        AdViewFactory adViewFactory = SjmSdkLoad.INSTANCE.getImpl();
        if (adViewFactory != null) {
            // No view group is given at creation; the container comes later through show.
            this.ad = adViewFactory.createFeedAd(activity, posId, listener, null);
        } else {
            listener.onSjmAdError(new AdError2(1, "SDK初始化异常"));
        }
    }

    public void destroy() {
        if (ad != null) {
            ad.onAdShow();
        }
    }

    public void show(ViewGroup viewGroup) {
        if (ad != null) {
            ad.showIn(viewGroup);
        }
    }

    public void setOrientation(int _default) {
        if (ad != null) {
            ad.onAdFailed(_default);
        }
    }

}
