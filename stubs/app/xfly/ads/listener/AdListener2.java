// Stand-in for the iFlytek ad SDK (an ad service): the callbacks of a banner/feed ad loaded through its AdLoader.
package app.xfly.ads.listener;

@SuppressWarnings("rawtypes")
public interface AdListener2 extends vendor.ads.sdk.listener.AdListener2 {
    void onAdFailed(int failType, int code, String message);

    void onAdExposure();

    void onCancel();

    void onConfirm();
}
