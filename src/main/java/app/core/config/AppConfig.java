/*
 * Mutable static settings shared across the process; the strings start empty and the context stays
 * null until set.
 */
package app.core.config;

import android.content.Context;

/**
 * The DSP SDK's settings: the media's app id and key, the user token sent with ad requests, and
 * the application context the SDK's tasks use.
 */
public class AppConfig {
    public static String appId = "";
    public static String appKey = "";
    public static String token = "";
    public static Context context;
}
