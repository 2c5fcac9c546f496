/*
 * Small static helpers for the voice player: one main-looper handler for posting work, a reset for
 * views shown again, the activity held by FloatMenuManager, and statistics written to the log.
 */
package app.novel.core.module.tts.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import app.novel.core.module.tts.voice.FloatMenuManager;

/**
 * Main-thread posting, the top activity and statistics events for the voice player.
 */
public class AppUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * Makes a view that is put back on screen show again: visible and opaque.
     */
    public static void prepareView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // Alpha is set back to 1 as well, because a faded-out view can be visible yet fully
            // transparent.
            view.setAlpha(1f);
        }
    }

    /**
     * The activity the voice menu was last shown over, or null.
     */
    public static Activity getTopActivity() {
        FloatMenuManager menu = FloatMenuManager.getInstance();
        // Null comes back both when no reference is held and when the reference's get returns
        // null.
        return menu.activityRef != null ? menu.activityRef.get() : null;
    }

    /**
     * Statistics events are written to the log; there is no statistics service.
     */
    public static void recordEvent(String id, String type, String page, String value, String source, String from, String extra) {
        // All seven fields are joined by spaces under the NovelStat tag, and a null field prints
        // as "null".
        Log.d("NovelStat", id + " " + type + " " + page + " " + value + " " + source + " " + from + " " + extra);
    }
}
