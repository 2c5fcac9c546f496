package app.sjm.ad;

/**
 * Video errors arrive through onSjmAdVideoError; load failures come through onSjmAdError.
 */
public interface FullScreenVideoListener {

    void onSjmAdCached(String adCode);

    void onSjmAdShow();

    void onSjmAdVideoStarted();

    void onSjmAdVideoPaused();

    void onSjmAdVideoResumed();

    void onSjmAdVideoCompleted();

    void onSjmAdVideoError(AdError2 adError);

    void onSjmAdVerified();
    void onSjmAdRewardVerify(String rewardName, String extra, boolean verify);

    void onSjmAdSkipped(String rewardName, String extra);


    /**
     * This is the callback used when the factory is unavailable.
     */
    void onSjmAdError(AdError2 adError);

    /** A show that failed after the load. */
    default void onAdFailed(AdError2 adError) {
    }

    default void onAdShowError(AdError2 adError) {
        onAdFailed(adError);
    }
}
