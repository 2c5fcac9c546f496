/*
 * Every field is set once in the constructor and only read back through getters. Nothing is
 * checked, so a null native ad or listener passes through.
 */
package com.velrilio.sdk.widget;

import android.view.View;

import com.velrilio.sdk.natives.WMNativeAdData;

/**
 * What an interstitial template shows and how: the native ad, whether a tap anywhere on it is a
 * click (1), the mistake-click rate in percent, and what its close does.
 */
public class InterstitialConfig {
    private final WMNativeAdData nativeAdData;
    private final int nativeEnableFullScreenClick;
    /**
     * Read by the templates, whose randomRate runs from 1 to 100.
     */
    private final int mistakeClickRate;
    private final View.OnClickListener closeListener;

    public InterstitialConfig(WMNativeAdData nativeAdData, int nativeEnableFullScreenClick, int mistakeClickRate,
                              View.OnClickListener closeListener) {
        this.nativeAdData = nativeAdData;
        this.nativeEnableFullScreenClick = nativeEnableFullScreenClick;
        this.mistakeClickRate = mistakeClickRate;
        this.closeListener = closeListener;
    }

    public WMNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public int getNativeEnableFullScreenClick() {
        return nativeEnableFullScreenClick;
    }

    public int getMistake_click_rate() {
        return mistakeClickRate;
    }

    public View.OnClickListener getCloseListener() {
        return closeListener;
    }
}
