// Stand-in for the Kuaishou ad SDK (an ad service): the SDK's start; its load manager exists once it is started.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    public static Context context;
    /** The context the SDK works in instead of the one init gets, when the host has set one. */
    public static Context hostContext;
    public static SdkConfig config;
    public static boolean personalRecommend = true;
    private static KsLoadManager loadManager;

    /** An empty app id fails. */
    public static void init(Context appContext, SdkConfig sdkConfig) {
        if (sdkConfig == null || sdkConfig.appId == null || sdkConfig.appId.isEmpty()) {
            throw new IllegalArgumentException("empty app id");
        }
        context = hostContext != null ? hostContext : appContext;
        config = sdkConfig;
    }

    public static void start() {
        if (config != null && loadManager == null) {
            loadManager = new KsLoadManager();
        }
    }

    /** Null until the SDK has been started. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static void setPersonalRecommend(boolean enabled) {
        personalRecommend = enabled;
    }
}
