// Stand-in for the OneWay ad SDK (an ad service): the splash callbacks.
package mobi.oneway.export.AdListener;

public interface OWSplashAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    /** The countdown ended and the splash took itself off. */
    void onAdFinish();

    void onSdkError(int code, String message);
}
