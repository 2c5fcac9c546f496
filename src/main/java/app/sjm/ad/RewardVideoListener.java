package app.sjm.ad;

/**
 * Adds the reward event to AdListener2.
 */
public interface RewardVideoListener extends AdListener2{

    void onSjmAdRewarded();

}
