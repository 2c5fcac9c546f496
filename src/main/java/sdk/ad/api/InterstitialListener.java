/*
 * Reward amount, timed event (name plus seconds) and error message callbacks.
 */
package sdk.ad.api;

public interface InterstitialListener {

    void onReward(int amount);

    void onEvent(String event, int second);

    void onError(String msg);

}
