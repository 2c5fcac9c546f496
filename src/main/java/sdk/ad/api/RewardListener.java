/*
 * Start and stop controls plus a duration query, returned by createVideoAd.
 */
package sdk.ad.api;

public interface RewardListener {


    void onStop();

    void onStart();

    int getDuration();

}
