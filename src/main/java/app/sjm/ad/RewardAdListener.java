package app.sjm.ad;

/**
 * getEcpmRatio is called for a value, unlike the other callbacks, which only report events.
 */
public interface RewardAdListener {

    default void onSjmAdRewardVerify(int rewardType, int v, boolean verify) { onAdSuccess(rewardType, v, verify); }

    float getEcpmRatio(int rewardType, int v);

    void onSjmAdError(AdError2 error);

    void onSjmAdShow();

    default void onSjmAdVideoCompleted() { onAdClose(); }
    default void onSjmAdVideoSkipped() { onAdLoad(); }

    /*
     * The same events under the names the voice adapter calls and the plugin's listener overrides:
     * loaded is the video-skipped event, closed the video-completed one, and the reward check is
     * the success.
     */
    default void onSjmAdLoaded() { onSjmAdVideoSkipped(); }
    default void onSjmAdClosed() { onSjmAdVideoCompleted(); }
    default void onAdLoad() {}
    default void onAdClose() {}
    default void onAdSuccess(int everyStepAmount, int stepNum, boolean isMultipleReward) {}
}
