/*
 * Thin wrappers over the platform log, in which d is a short alias for debug.
 */
package app.reader.log;

import android.util.Log;

/** Debug log of the lite reader and its chapter loading. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void error(String tag, Throwable error) {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a
        // message; a null error throws here.
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }
}
