/*
 * Process-wide registry of the top tabs already shown, used to log each tab once on its first
 * show. Access is synchronized on the single instance, so shows from several threads cannot log
 * the same tab twice.
 */
package novel.sdk.core.feature.common.tab;

import android.util.Log;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The top tabs that have been shown, each reported once (to the log) the first time it shows.
 */
public class TabDisplayManager {
    private static TabDisplayManager instance;
    /**
     * Weak keys mean the singleton does not keep a discarded tab alive; such a tab drops out of
     * the set on its own.
     */
    private final Set<NovelTab> shown = Collections.newSetFromMap(new WeakHashMap<>());

    public static synchronized TabDisplayManager getInstance() {
        if (instance == null) {
            instance = new TabDisplayManager();
        }
        return instance;
    }

    public synchronized void onTabShown(NovelTab tab) {
        // A null tab is ignored. add returns false for a tab already in the set, so a second show
        // of the same tab logs nothing.
        if (tab != null && shown.add(tab)) {
            Log.d("NovelStat", "tab shown " + tab.getClass().getSimpleName() + " " + tab.getPosition());
        }
    }
}
