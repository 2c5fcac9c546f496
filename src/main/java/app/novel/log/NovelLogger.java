/*
 * Logs error messages at error level under the tag Novel.
 */
package app.novel.log;

import android.util.Log;

public final class NovelLogger {
    public static void error(String message) {
        Log.e("Novel", message);
    }
}
