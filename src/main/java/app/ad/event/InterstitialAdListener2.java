/*
 * Five callbacks covering the ad's load, show, click and close, with every failure reported
 * through onAdError.
 */
package app.ad.event;

import app.ad.event.error.ErrorInfo;

/**
 * Events of a DSP interstitial ad, as the "Sjm" adapter takes them.
 */
public interface InterstitialAdListener2 {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdClose();

    void onAdError(ErrorInfo error);
}
