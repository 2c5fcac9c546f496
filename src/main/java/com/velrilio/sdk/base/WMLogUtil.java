/*
 * A thin wrapper over Android's Log that drops every debug, info and error line while the static
 * isEnableLog flag is false.
 */
package com.velrilio.sdk.base;

import android.util.Log;

/**
 * The WindMill SDK's log, silent while isEnableLog is off.
 */
public class WMLogUtil {
    public static final String TAG = "WindMill";
    /**
     * Public and mutable, and on by default; every level checks it on each call.
     */
    public static boolean isEnableLog = true;

    public static void d(String msg) {
        // The overloads without a tag log under the WindMill tag.
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isEnableLog) {
            Log.d(tag, msg);
        }
    }

    /** A detailed debug line (config and strategy answers). */
    public static void dd(String tag, String msg) {
        // Goes through d, so it obeys the same flag and uses the debug level.
        d(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isEnableLog) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isEnableLog) {
            Log.e(tag, msg);
        }
    }
}
