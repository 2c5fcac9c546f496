/*
 * Both methods log at debug level under the NovelShelfStat tag, joining their arguments with
 * spaces: report("click", "shelf") logs "click shelf".
 */
package ixvetro.client.core.feature.shelf;

import android.util.Log;

/** The shelf's statistics events are written to the log; there is no statistics service. */
public final class NovelEventReporter {
    public static void report(String type, String value) {
        Log.d("NovelShelfStat", type + " " + value);
    }

    public static void reportValue(String type, String page, String value) {
        Log.d("NovelShelfStat", type + " " + page + " " + value);
    }
}
