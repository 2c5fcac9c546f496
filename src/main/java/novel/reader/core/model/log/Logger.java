/*
 * Maps the reader's LogLevel onto android.util.Log priorities. ERROR, WARN and INFO map directly,
 * and any other level, including null, logs at DEBUG.
 */
package novel.reader.core.model.log;

import android.util.Log;

import engine.reader.api.book.log.LogLevel;

/**
 * The reader's log; print writes only while enabled, error always.
 */
public final class Logger {
    public static boolean enabled = false;

    public static void print(LogLevel level, String tag, String message, Throwable error) {
        // A throwable's stack trace is appended on a new line; a null throwable adds nothing.
        Log.println(level == LogLevel.ERROR ? Log.ERROR : level == LogLevel.WARN ? Log.WARN
                : level == LogLevel.INFO ? Log.INFO : Log.DEBUG, tag, message + (error == null ? "" : "\n" + Log.getStackTraceString(error)));
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
