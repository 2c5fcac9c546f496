/*
 * A thin facade. Each WMSplashAd makes one SplashAdManager from the activity, request and
 * listener, and every public call goes straight to it. A second load, or showing before the load
 * ends, is therefore handled by the manager, not here.
 */
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The WindMill splash ad: its placement's waterfall is loaded through a SplashAdManager, and the
 * ad that comes first in it is shown in the container.
 */
public class WMSplashAd {
    private final SplashAdManager manager;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        manager = new SplashAdManager(activity, request, listener);
    }

    /** Loads only; showAd shows the ad once it is ready. */
    public void loadAdOnly() {
        manager.loadAd();
    }

    /** Loads and shows the ad in the container as soon as it is ready. */
    public void loadAdAndShow(ViewGroup container) {
        manager.loadWithContainer(container);
    }

    public void showAd(ViewGroup container) {
        manager.showAd(container);
    }
}
