/*
 * Static wrappers over android.util.Log. debug and verbose are gated by enabled, while info, warn
 * and the error methods always write.
 */
package novel.core.lib.base.app;

import android.util.Log;

import novel.core.lib.common.env.NovelEnv;

/** The reader's log; debug and verbose lines only while {@link #enabled}. */
public final class Logs {
    /**
     * Starts from NovelEnv.DEBUG, which is false, so the gated lines stay silent until something
     * sets this to true.
     */
    public static boolean enabled = NovelEnv.DEBUG;

    private Logs() {
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void verbose(String message) {
        if (enabled) {
            Log.v("NovelReader", message);
        }
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag) {
        // Only the tag varies; the message is always "failed".
        Log.w(tag, "failed");
    }

    public static void logError(String message) {
        Log.e("NovelReader", message);
    }

    public static void printError(Throwable e) {
        Log.e("NovelReader", "error", e);
    }
}
