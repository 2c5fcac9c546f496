/*
 * Runnable that, when run, asks the tab to update its list header, always passing false as the
 * flag.
 */
package ixvetro.client.core.feature.shelf.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/** Once the list is laid out: binds the head view's promotions. */
public class LayoutReadyTask implements Runnable {
    public final NovelBookShelfTab tab;

    public LayoutReadyTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelBookShelfTab.accessUpdateListHeaderLayout(tab, false);
    }
}
