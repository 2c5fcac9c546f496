// Stand-in for the OneWay ad SDK (an ad service): the rewarded video callbacks.
package mobi.oneway.export.AdListener;

public interface OWRewardedAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    /** The video played to its end, which earns the reward. */
    void onAdFinish(String tag);

    void onAdClose(String tag);

    void onSdkError(int code, String message);
}
