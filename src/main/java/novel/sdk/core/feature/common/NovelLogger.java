/*
 * Thin wrapper that passes every message unchanged to Android's debug log.
 */
package novel.sdk.core.feature.common;

import android.util.Log;

/**
 * Debug log of the novel home.
 */
public final class NovelLogger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
