/*
 * Adds splash-only settings to the shared request, held as plain fields with setters that check
 * nothing. The constant 2 given to the base constructor fixes the ad type, so every instance is a
 * splash request. Title and description are null until set.
 */
package com.velrilio.sdk.splash;

import com.velrilio.sdk.WindMillAdRequest;

import java.util.Map;

/**
 * A WindMill splash request (ad type 2): placement, user id and options (an "eCPM" option is the
 * price the shown ad reports); an app title (and description) puts the app's label under the ad.
 */
public class WMSplashAdRequest extends WindMillAdRequest {
    /**
     * Defaults to false; nothing in this class reads it.
     */
    private boolean disableAutoHideAd;
    private String appTitle;
    private String appDesc;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options, 2);
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }
}
