/*
 * Static-only wrapper that forwards error logs to android.util.Log; the private constructor
 * prevents instances.
 */
package ads.sdk.ad.util;

import android.util.Log;

/**
 * Log helper of the ad SDK.
 */
public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
