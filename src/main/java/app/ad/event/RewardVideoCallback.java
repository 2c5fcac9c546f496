/*
 * In SjmInterstitialAd, onAdReady receives the ad's trade id, onAdFail reports a show that cannot
 * happen, and onAdError reports a failed load.
 */
package app.ad.event;

import app.ad.event.error.ErrorInfo;

/**
 * Events of a DSP full-screen ad (the reward video RewardVideoAd and the splash), as the "Sjm"
 * adapters take them: ready is loaded, success is the video cached, timeout is the video
 * completed, preloaded is the reward and dismissed is the close.
 */
public interface RewardVideoCallback {
    void onAdReady(String uniqueId);

    void onAdSuccess();

    void onAdShown();

    void onAdClicked();

    void onAdTimeout();

    void onAdPreloaded(String uniqueId);

    void onAdDismissed();

    void onAdFail(ErrorInfo error);

    void onAdError(ErrorInfo error);
}
