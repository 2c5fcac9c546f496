/*
 * Logs the popup and menu statistics under the tag "NovelStats" at info level. Each method writes
 * only part of its arguments to the line.
 */
package app.novel.sdk.reader.ui.support;

import android.util.Log;

/**
 * Statistics of the reader's popups and menus.
 */
public final class AppUtils {
    public static void reportEvent(String from, String type, String page, String value, String extra) {
        // extra is not written to the log line.
        Log.i("NovelStats", from + " " + type + " " + page + " " + value);
    }

    public static void reportAdEvent(String from, String type, String page, String id, String value, String extra1, String extra2) {
        // extra1 and extra2 are not written to the log line.
        Log.i("NovelStats", from + " " + type + " " + page + " " + id + " " + value);
    }

    public static void reportPopupEvent(String from, String type, String page, String source, String value, String extra1, String extra2, String extra3) {
        // source and the three extras are not written to the log line.
        Log.i("NovelStats", from + " " + type + " " + page + " " + value);
    }
}
