/*
 * Static setup for the DSP SDK: init stores the application context and the two ids in AppConfig,
 * keeps the version and sets the flag that isInit reports. requestParams flattens a position's
 * JSON params into a string map for ad requests.
 */
package app.ad;

import android.content.Context;

import app.core.config.AppConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The DSP SDK's start: the "Sjm" platform starter hands it the media's app key (the SDK's own app
 * id), the SDK version and the platform's app id, which every ad request then carries.
 */
public class SjmSdk {
    public static boolean initialized;
    public static String version;

    public static void init(Context context, String appKey, String sdkVersion, String appId) {
        // The application context is stored rather than the caller's, so an activity passed in is
        // not kept.
        AppConfig.context = context.getApplicationContext();
        // Null ids become empty strings, so after init getAppId never returns null.
        AppConfig.appKey = appKey == null ? "" : appKey;
        AppConfig.appId = appId == null ? "" : appId;
        version = sdkVersion;
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static String getAppId() {
        return AppConfig.appId;
    }

    /** A position's params as the extra data of an ad request. */
    public static HashMap<String, String> requestParams(JSONObject params) {
        HashMap<String, String> map = new HashMap<>();
        // A null params object yields an empty map rather than null.
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is read with optString, so numbers and nested JSON arrive as text.
                map.put(key, params.optString(key));
            }
        }
        return map;
    }
}
