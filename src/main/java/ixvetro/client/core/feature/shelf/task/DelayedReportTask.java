/*
 * Runnable holding one tab; when run it calls the tab's reportPageShow on whatever thread executes
 * it.
 */
package ixvetro.client.core.feature.shelf.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/** A second after the shelf shows: reports the page show. */
public class DelayedReportTask implements Runnable {
    public final NovelBookShelfTab tab;

    public DelayedReportTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.reportPageShow();
    }
}
