/*
 * Static logging front that sends every message to Android's log under the "Novel" tag, except
 * through logWithTag.
 */
package sdk.novel.core.reader.business;

import android.util.Log;

/**
 * Log of the novel pages.
 */
public final class NovelLogger {
    private static final String TAG = "Novel";

    private NovelLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        // debug is an alias of log at debug level.
        log(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Exception e) {
        // The exception's stack trace is logged together with the fixed message "exception".
        Log.e(TAG, "exception", e);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
