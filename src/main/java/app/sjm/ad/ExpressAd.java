/*
 * Creates an ad object bound to a given view group through the SDK factory and forwards size and
 * show calls to it. A missing factory yields error code 1, and both calls become no-ops.
 */
package app.sjm.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.SjmSdkLoad;

import sdk.ad.api.AdViewFactory;

public class ExpressAd {
    public sdk.ad.api.SplashListener ad;

    /**
     * Argument order differs from most wrappers here: the position id comes before the listener.
     */
    public ExpressAd(Activity activity, String posId, ExpressListener listener, ViewGroup viewGroup) {
        AdViewFactory adViewFactory = SjmSdkLoad.INSTANCE.getImpl();
        if (adViewFactory != null) {
            ad = adViewFactory.createExpressFeedAd(activity, posId, listener, viewGroup);
        } else {
            listener.onSjmAdError(new AdError2(1, "SDK初始化异常"));
        }
    }

    public void show() {
        if (ad != null) {
            ad.onClose();
        }
    }

    public void setSize(AdSize2 adSize1) {
        if (ad != null) {
            ad.onReady(adSize1);
        }
    }

}
