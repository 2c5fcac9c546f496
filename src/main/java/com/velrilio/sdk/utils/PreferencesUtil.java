/*
 * Every call asks the context for the same private file named windmill_sdk, so all callers share
 * one store.
 */
package com.velrilio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class PreferencesUtil {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("windmill_sdk", Context.MODE_PRIVATE);
    }
}
