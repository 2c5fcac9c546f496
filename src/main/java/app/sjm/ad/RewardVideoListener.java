package app.sjm.ad;

/**
 * Adds the reward event to AdListener2.
 */
public interface RewardVideoListener extends AdListener2{

    default void onSjmAdRewarded() { onAdClosed(); }

    /*
     * The ad's close, under the name the plugin's listener overrides and the one the JS ad overrides.
     */
    default void onAdClosed() { onSjmAdVideoCompleted(); }
    default void onSjmAdVideoCompleted() {}
}
