/*
 * Start and stop controls plus a duration query, returned by createDrawAd.
 */
package sdk.ad.api;

public interface VideoListener {


    void onStop();

    void onStart();

    int getDuration();

}
