/*
 * Runnable that calls the tab's refresh entry point when run; it holds nothing but the tab.
 */
package ixvetro.client.core.feature.shelf.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/** Refreshes the shelf (after a login). */
public class RefreshTask implements Runnable {
    public final NovelBookShelfTab tab;

    public RefreshTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelBookShelfTab.accessRefresh(tab);
    }
}
