/*
 * Last step of the refresh on the main thread: it re-reads the shelf rows, then ends the pull as a
 * success with the tip that RefreshSuccessTask stored. That tip may be null when no toast was
 * asked for.
 */
package ixvetro.client.core.feature.shelf.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/** The refresh's last step, on the main thread: shows the shelf again and ends the pull with the tip. */
public class RefreshUiTask implements Runnable {
    public final NovelBookShelfTab tab;

    public RefreshUiTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelBookShelfTab.accessLoadFeedsFromDb(tab);
        // The flag is always true here; a failure is reported elsewhere, through handler message
        // 2.
        NovelBookShelfTab.accessShowRefreshResult(tab, true, NovelBookShelfTab.accessRefreshTip(tab));
    }
}
