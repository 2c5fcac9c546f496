package app.sjm.ad;

/**
 * Video errors arrive through onSjmAdVideoError; load failures come through onSjmAdError.
 */
public interface FullScreenVideoListener {

    default void onSjmAdCached(String adCode) { onAdLoaded(adCode); }

    void onSjmAdShow();

    default void onSjmAdVideoStarted() { onAdVideoComplete(); }

    default void onSjmAdVideoPaused() { onAdVideoCached(); }

    default void onSjmAdVideoResumed() { onAdClosed(); }

    default void onSjmAdVideoCompleted() { onAdClicked(); }

    default void onSjmAdVideoError(AdError2 adError) { onAdFailed(adError); }

    default void onSjmAdVerified() { onAdVerified(); }
    default void onSjmAdRewardVerify(String rewardName, String extra, boolean verify) { onAdTradeId(rewardName, extra, verify); }

    default void onSjmAdSkipped(String rewardName, String extra) { onAdReward(rewardName, extra); }


    /**
     * This is the callback used when the factory is unavailable.
     */
    void onSjmAdError(AdError2 adError);

    /*
     * The same events under the names the plugin's listener overrides: each onSjmAd* above hands on
     * to its twin here, so an implementer overrides one name of each pair.
     */
    default void onAdLoaded(String id) {}
    default void onAdVideoComplete() {}
    default void onAdVideoCached() {}
    default void onAdClosed() {}
    default void onAdClicked() {}
    /** A show that failed after the load; the JS ad takes it as onAdShowError. */
    default void onAdFailed(AdError2 adError) { onAdShowError(adError); }
    default void onAdShowError(AdError2 adError) {}
    default void onAdVerified() {}
    default void onAdTradeId(String tradeId, String key, boolean verify) {}
    default void onAdReward(String tradeId, String key) {}
}
