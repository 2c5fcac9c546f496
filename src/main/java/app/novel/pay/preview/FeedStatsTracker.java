package app.novel.pay.preview;

import android.util.Log;

/**
 * Statistics of the novel popups: an action on a target.
 */
public final class FeedStatsTracker {
    public static void report(String action, String target) {
        Log.i("NovelStats", action + " " + target);
    }
}
