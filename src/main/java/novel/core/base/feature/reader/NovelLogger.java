/*
 * Thin wrappers over Android's Log that write the reader's pay-page lines at debug, info or error
 * level.
 */
package novel.core.base.feature.reader;

import android.util.Log;

/**
 * Log lines of the reader's pay pages.
 */
public final class NovelLogger {
    private NovelLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String message, String detail) {
        // Message and detail are joined with no space between them, under the fixed tag Novel.
        Log.e("Novel", message + detail);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(Throwable e) {
        // Passing e as the throwable logs its stack trace; String.valueOf supplies the message
        // line and gives "null" when e is null.
        Log.e("Novel", String.valueOf(e), e);
    }

    public static void logException(String message) {
        Log.e("Novel", message);
    }
}
