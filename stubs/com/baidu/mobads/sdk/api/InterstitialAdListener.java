// Stand-in for the Baidu ad SDK (an ad service): the basic interstitial unit's callbacks.
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdFailed(String message);

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();
}
