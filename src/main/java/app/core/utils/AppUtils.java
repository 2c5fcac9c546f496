/*
 * Static lookups through the given context and its package manager, each returning a string.
 */
package app.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The host app's package name, label and version, as sent in ad requests.
 */
public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        // The label is loaded from the application info and turned into a String with
        // String.valueOf.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersion(Context context) {
        // Any failure and a null versionName both give an empty string rather than null.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
