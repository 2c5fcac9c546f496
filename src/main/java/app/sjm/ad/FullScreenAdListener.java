/*
 * Events for SplashAdWithPermission: load, error, click, show, dismissal, countdown end and load
 * time-out.
 */
package app.sjm.ad;

public interface FullScreenAdListener {
    void onSjmAdLoaded();

    void onSjmAdError(AdError2 adError);

    void onSjmAdClicked();

    void onSjmAdShow();

    void onSjmAdDismissed();

    void onSjmAdTickOver();

    void onSjmAdLoadTimeOut();
}
