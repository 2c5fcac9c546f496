/*
 * Runnable that, when run, asks the tab to report its head view's show; it holds only the tab.
 */
package ixvetro.client.core.feature.shelf.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/** A second after the shelf is selected: reports its head view's show. */
public class ShelfDelayedTask implements Runnable {
    public final NovelBookShelfTab tab;

    public ShelfDelayedTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.reportHeaderShow();
    }
}
