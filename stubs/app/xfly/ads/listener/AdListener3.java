// Stand-in for the iFlytek ad SDK (an ad service): the callbacks of an express (splash) ad.
package app.xfly.ads.listener;

import com.shu.priory.config.AdError;

public interface AdListener3 {
    /** The loaded ad, a NativeAd. */
    void onAdLoaded(Object ad);

    void onError(AdError error);

    void onAdShow();

    void onAdExposure();

    void onAdClick();

    /** The countdown ended. */
    void onAdTimeOver();

    void onAdSkip();

    void onAdFailed(int failType, int code, String message);

    void onCancel();

    void onConfirm();
}
