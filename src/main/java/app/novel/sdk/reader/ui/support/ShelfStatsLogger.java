/*
 * Logs a shelf statistics event to the "ShelfStats" tag.
 */
package app.novel.sdk.reader.ui.support;

import android.util.Log;

/**
 * Shelf statistics (an add to the shelf and where it came from) go to the log: there is no statistics service.
 */
public final class ShelfStatsLogger {
    public static void report(boolean added, String from, String type, String page, String source, String value) {
        // Every argument is written as key=value, so null values show as "null".
        Log.i("ShelfStats", "added=" + added + " from=" + from + " type=" + type + " page=" + page + " source=" + source
                + " value=" + value);
    }
}
