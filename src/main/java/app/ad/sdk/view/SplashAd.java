package app.ad.sdk.view;

/**
 * A loaded splash ad, as handed to SplashAdListener.onAdLoaded.
 */
public interface SplashAd {
}
