/*
 * Wraps a full-screen video ad object from the SDK factory. Show, volume, user id, extra data and
 * destroy calls each go straight to it, and getEcpm reads its count. If no factory is available,
 * the listener receives error code 1 and every later call is a no-op.
 */
package app.sjm.ad;

import android.app.Activity;

import com.torrino.sjmsdk.SjmSdkLoad;

import sdk.ad.api.AdViewFactory;

public class FullScreenVideoAd2 {

    public sdk.ad.api.DrawListener ad;

    /**
     * Passes true as the _default flag.
     */
    public FullScreenVideoAd2(Activity activity, String posId, FullScreenVideoListener listener) {
        this(activity, posId, listener, true);
    }

    public FullScreenVideoAd2(Activity activity, String posId, FullScreenVideoListener listener, boolean _default) {
        AdViewFactory adViewFactory = SjmSdkLoad.INSTANCE.getImpl();
        if (adViewFactory != null) {
            ad = adViewFactory.createFullScreenAd(activity, posId, listener, _default);
        } else {
            listener.onSjmAdError(new AdError2(1, "SDK初始化异常"));
        }
    }

    /**
     * Returns 0 when no ad object exists, so callers cannot tell that case from a real zero value.
     */
    public int getEcpm() {
        return ad != null ? ad.getCount() : 0;
    }

    public void show() {
        if (ad != null) {
            ad.onOpen();
        }
    }

    public void setVolume(int volume) {
        if (ad != null) {
            ad.onProgress(volume);
        }
    }

    public void setUserId(String userId) {
        if (ad != null) {
            ad.onFailed(userId);
        }
    }

    public void setExtraData(String extraData) {
        if (ad != null) {
            ad.onMessage(extraData);
        }
    }

    public void destroy() {
        if (ad != null) {
            ad.onDismiss();
        }
    }

}
