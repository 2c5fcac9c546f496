/*
 * Each construction adds one to a counter in SharedPreferences; the counter starts from 0, so the
 * first construction stores 1.
 */
package ixvetro.client.core.infra.guide;

import app.novel.sdk.base.context.AppContext;

/** Counts the times the shelf's cloud sync guide was shown ("cloud_sync_guide_shown" in "novel_one_time_flags"). */
public class ShelfGuideHelper {
    public ShelfGuideHelper() {
        android.content.SharedPreferences prefs = AppContext.get().getSharedPreferences("novel_one_time_flags", 0);
        // The read and the write are separate steps, and apply saves to disk asynchronously.
        prefs.edit().putInt("cloud_sync_guide_shown", prefs.getInt("cloud_sync_guide_shown", 0) + 1).apply();
    }
}
