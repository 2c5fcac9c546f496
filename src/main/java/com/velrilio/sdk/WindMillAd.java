package com.velrilio.sdk;

import android.content.Context;

/**
 * The WindMill SDK's entry: started once with the media's app id, holding the personalised-ads
 * choice the ad requests follow.
 */
public class WindMillAd {
    private static WindMillAd sharedAds;

    public Context context;
    public String appId;
    public boolean personalizedAdvertisingOn = true;

    public static synchronized WindMillAd sharedAds() {
        if (sharedAds == null) {
            sharedAds = new WindMillAd();
        }
        return sharedAds;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    public void startWithAppId(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
