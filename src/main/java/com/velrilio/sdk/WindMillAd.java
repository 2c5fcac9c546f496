/*
 * A process-wide singleton reached through sharedAds. startWithAppId must run before ads are
 * requested, since it fills context and appId and starts the config request. Calling it again
 * overwrites both and requests the config again.
 */
package com.velrilio.sdk;

import android.content.Context;

import com.czhj.sdk.common.ClientMetadata;
import com.velrilio.sdk.config.SdkConfigManager;

/**
 * The WindMill SDK's entry: started once with the media's app id, holding the personalised-ads
 * choice the ad requests follow. Starting fetches the SDK config (its strategy and bidding server
 * addresses); the setting "windmill.config.url" points that fetch at another config server.
 */
public class WindMillAd {
    private static WindMillAd sharedAds;

    public Context context;
    public String appId;
    public boolean personalizedAdvertisingOn = true;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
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
        // Keeps the application context, so the long-lived singleton never holds an Activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        ClientMetadata.initialize(this.context);
        // A JVM system property; when it is unset the result is null and the config URLs are left
        // alone.
        String configUrl = System.getProperty("windmill.config.url");
        if (configUrl != null) {
            // Set before the request below, so the very first fetch already uses it.
            SdkConfigManager.configBaseUrl = configUrl;
            SdkConfigManager.setOverrideUrl("");
        }
        SdkConfigManager.getInstance().requestIfNetworkAvailable();
    }

    public String getAppId() {
        return appId;
    }
}
