/*
 * Extends the manager's listener type, so a WMSplashAdListener can be handed to SplashAdManager as
 * it is. Load results carry the placement id; present, click and close carry the shown ad's
 * AdInfo.
 */
package com.velrilio.sdk.splash;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

/**
 * The WindMill splash's callbacks, in the order an ad runs through them.
 */
public interface WMSplashAdListener extends SplashAdManager.SplashAdListener {
    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(WindMillError error, String placementId);

    void onSplashAdSuccessPresent(AdInfo adInfo);

    void onSplashAdClicked(AdInfo adInfo);

    void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd);
}
