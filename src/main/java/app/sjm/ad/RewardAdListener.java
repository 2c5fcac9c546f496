package app.sjm.ad;

/**
 * getEcpmRatio is called for a value, unlike the other callbacks, which only report events.
 */
public interface RewardAdListener {

    void onSjmAdRewardVerify(int rewardType, int v, boolean verify);

    float getEcpmRatio(int rewardType, int v);

    void onSjmAdError(AdError2 error);

    void onSjmAdShow();

    void onSjmAdVideoCompleted();
    void onSjmAdVideoSkipped();
}
