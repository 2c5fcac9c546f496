// Stand-in for the Baidu ad SDK (an ad service): the privacy switches the app sets before start.
package com.baidu.mobads.sdk.api;

/**
 * Nothing here reads these flags, while the Baidu SDK limits its data collection by them.
 */
public class MobadsPermissionSettings {
    public static boolean limitPersonalAds;
    public static boolean readDeviceId = true;
    public static boolean appList = true;
    public static boolean location = true;
    public static boolean storage = true;

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }
}
