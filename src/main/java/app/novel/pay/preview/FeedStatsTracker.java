package app.novel.pay.preview;

import android.util.Log;

/**
 * Statistics of the novel popups: an action on a target.
 */
public final class FeedStatsTracker {
    /** Where the novel was entered from (the "stat/source" setting), for example "aladin"; "" when unknown. */
    public static String getSource() {
        return app.story.loader.AppSettings.getString("stat", "source", "");
    }

    public static void report(String action, String target) {
        Log.i("NovelStats", action + " " + target);
    }
}
