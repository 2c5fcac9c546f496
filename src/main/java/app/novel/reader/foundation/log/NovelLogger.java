/*
 * Forwards an info-level message under the given tag to Android's Log.
 */
package app.novel.reader.foundation.log;

import android.util.Log;

/** Info log of the reader's data service calls. */
public final class NovelLogger {
    private NovelLogger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
