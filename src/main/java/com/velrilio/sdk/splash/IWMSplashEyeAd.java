package com.velrilio.sdk.splash;

/**
 * A splash that stays on as a small "eye" view after it closes; null when the splash has none.
 */
public interface IWMSplashEyeAd {
}
