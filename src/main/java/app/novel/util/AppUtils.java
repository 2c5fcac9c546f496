/*
 * Writes a stats line to logcat under the tag "NovelStats", and registers event callbacks on the
 * shared event bus under an owner.
 */
package app.novel.util;

import android.util.Log;

import sdk.client.base.bus.EventBus;

/**
 * Statistics and events of the comment entries.
 */
public final class AppUtils {
    public static void logEvent(String from, String type, String page, String value, String extra) {
        // Fields are joined with single spaces.
        Log.i("NovelStats", from + " " + type + " " + page + " " + value);
    }

    public static <T> void registerEvent(Object owner, Class<T> type, EventBus.Callback<T> callback) {
        EventBus.getInstance().register(owner, type, callback);
    }
}
