/*
 * Receives the interstitial's events: one load result, then exposure, clicks, the video end or a
 * play error, and finally the close.
 */
package com.velrilio.sdk.interstitial;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

/**
 * The WindMill interstitial's callbacks, in the order an ad runs through them.
 */
public interface WMInterstitialAdListener {
    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdLoadError(WindMillError error, String placementId);

    void onInterstitialAdPlayStart(AdInfo adInfo);

    void onInterstitialAdClicked(AdInfo adInfo);

    void onInterstitialAdPlayEnd(AdInfo adInfo);

    /**
     * A play error can come from the ad's render or from its video, and either way it gives the
     * request's placement, not an AdInfo.
     */
    void onInterstitialAdPlayError(WindMillError error, String placementId);

    void onInterstitialAdClosed(AdInfo adInfo);
}
