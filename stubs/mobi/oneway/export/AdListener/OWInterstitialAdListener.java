// Stand-in for the OneWay ad SDK (an ad service): the interstitial video callbacks.
package mobi.oneway.export.AdListener;

public interface OWInterstitialAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdClose(String tag);

    void onSdkError(int code, String message);
}
