/*
 * Wraps a reward ad object from the SDK factory. Show, user id, extra data and destroy are each
 * forwarded one to one, and a missing factory sends error code 1 to the listener instead.
 */
package app.sjm.ad;

import android.app.Activity;

import com.torrino.sjmsdk.SjmSdkLoad;

import sdk.ad.api.AdViewFactory;
import sdk.ad.api.NativeListener;

public class RewardAd2 {

    public NativeListener ad;

    public RewardAd2(Activity activity, RewardAdListener listener, String posId) {
        AdViewFactory adViewFactory = SjmSdkLoad.INSTANCE.getImpl();
        if(adViewFactory != null){
            ad = adViewFactory.createNativeAd(activity, listener, posId);
        }else{
            listener.onSjmAdError(new AdError2(1, "SDK初始化异常"));
        }
    }

    public void show() {
        if (ad != null) {
            ad.onLoad();
        }
    }

    public void setUserId(String userId) {
        if (ad != null) {
            ad.onLoadFailed(userId);
        }
    }

    public void setExtraData(String extraData) {
        if (ad != null) {
            ad.onShowFailed(extraData);
        }
    }

    /**
     * Every method checks ad for null, since the constructor may leave it unset.
     */
    public void destroy() {
        if (ad != null) {
            ad.onShow();
        }
    }

}
