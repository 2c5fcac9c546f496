// Stand-in for the Baidu novel (content) SDK (an ad service): binds the SDK to the application and app id.
package com.baidu.mobads.sdk.api;

import android.app.Application;

public class NovelSDKConfig {
    public static Application application;
    public static String appsid;

    public static void attachBaseContext(Application app, String appsid, String appName) {
        NovelSDKConfig.application = app;
        NovelSDKConfig.appsid = appsid;
    }
}
