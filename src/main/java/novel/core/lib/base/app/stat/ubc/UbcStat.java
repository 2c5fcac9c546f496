/*
 * Writes each event as one debug line under the NovelStat tag, with page, value and type joined by
 * spaces.
 */
package novel.core.lib.base.app.stat.ubc;

import android.util.Log;

/** Reader statistics (written to the log: there is no statistics service). */
public final class UbcStat {
    private UbcStat() {
    }

    public static void onEvent(String page, String value, String type) {
        Log.d("NovelStat", page + " " + value + " " + type);
    }
}
