/*
 * Wraps a reward video ad object from the SDK factory. Show and destroy are forwarded, and getEcpm
 * reads the object's duration value, returning 0 when there is no object.
 */
package app.sjm.ad;

import android.app.Activity;

import com.torrino.sjmsdk.SjmSdkLoad;

import sdk.ad.api.AdViewFactory;
import sdk.ad.api.RewardListener;

public class RewardVideoAd {

    public RewardListener ad;

    /**
     * A null factory reports error code 1 to the listener before the constructor returns, so the
     * listener must be non-null.
     */
    public RewardVideoAd(Activity activity, String posId, RewardVideoListener listener) {
        AdViewFactory adViewFactory = SjmSdkLoad.INSTANCE.getImpl();
        if (adViewFactory != null) {
            ad = adViewFactory.createVideoAd(activity, posId, listener);
        } else {
            listener.onSjmAdError(new AdError2(1, "SDK初始化异常"));
        }
    }

    public int getEcpm() {
        return ad != null ? ad.getDuration() : 0;
    }

    public void show() {
        if (ad != null) {
            ad.onStart();
        }
    }

    public void destroy() {
        if (ad != null) {
            ad.onStop();
        }
    }
}
