/*
 * A process-wide list of tabs plus the current one, created lazily by get.
 */
package sdk.core.novel.discovery.home.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The novel home's web tabs whose pages have loaded, and the current one.
 */
public class NovelTabManager {
    public static NovelTabManager instance;
    public final List<NovelTab> tabs = new ArrayList<>();
    public NovelTab current;

    public static synchronized NovelTabManager get() {
        if (instance == null) {
            instance = new NovelTabManager();
        }
        return instance;
    }

    public void addTab(NovelTab tab) {
        // A tab already in the list is not added twice, but it still becomes current.
        if (!tabs.contains(tab)) {
            tabs.add(tab);
        }
        current = tab;
    }

    public void removeTab(NovelTab tab) {
        tabs.remove(tab);
        // Removing the current tab leaves no current tab rather than picking another.
        if (current == tab) {
            current = null;
        }
    }
}
