/*
 * Thin wrappers over android.util.Log for the novel popups. logMessage and logException use the
 * fixed tag "Novel" at warn level. The other methods take the caller's tag.
 */
package app.novel.sdk.base.util;

import android.util.Log;

/**
 * Log of the novel popups.
 */
public final class NovelLogger {
    public static void logMessage(String message) {
        // String.valueOf turns a null message into "null", so the log call always gets text.
        Log.w("Novel", String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logException(Exception e) {
        Log.w("Novel", e);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
