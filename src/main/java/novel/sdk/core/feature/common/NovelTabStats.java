/*
 * Both methods write a single debug line under the "NovelStat" tag, made of the event name, the
 * action it came from and the tab id, e.g. "tab show click 2".
 */
package novel.sdk.core.feature.common;

import android.util.Log;

/**
 * Statistics of the novel home's top tabs, written to the log (there is no statistics service).
 */
public final class NovelTabStats {
    public static void reportTabSwitch(String fromAction, int tabId) {
        Log.d("NovelStat", "tab switch " + fromAction + " " + tabId);
    }

    public static void reportTabShow(String fromAction, int tabId) {
        Log.d("NovelStat", "tab show " + fromAction + " " + tabId);
    }
}
