/*
 * Callbacks for a splash ad's show, click, skip, time-out and dismissal.
 */
package app.ad.event;

/**
 * Events of a DSP splash ad view (SplashAd2).
 */
public interface SplashAdListener {
    void onShow();

    void onAdClick();

    void onSkip();

    void onTimeOver();

    void onDismissed();
}
