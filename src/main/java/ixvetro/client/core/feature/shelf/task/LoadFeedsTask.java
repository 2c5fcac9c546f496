/*
 * Loads the shelf in two hops: the database read happens on the thread that runs this task, and
 * the rows are applied to the adapter in a runnable posted to the main looper. The list is
 * captured as a final local so the posted runnable sees exactly what was read.
 */
package ixvetro.client.core.feature.shelf.task;

import java.util.List;

import ixvetro.client.core.feature.shelf.ShelfBookRecord;
import ixvetro.client.core.feature.shelf.menu.ShelfDataCenter;
import ixvetro.client.core.module.economic.util.AppUtils;
import novelreader.engine.app.ui.shelf.adapter.ShelfAdapter;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/** Reads the shelf's rows from its database in the background and shows them on the main thread. */
public class LoadFeedsTask implements Runnable {
    public final NovelBookShelfTab tab;

    public LoadFeedsTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        final List<ShelfBookRecord> records = ShelfDataCenter.getInstance().loadRecords();
        AppUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                ShelfAdapter adapter = NovelBookShelfTab.accessShelfAdapter(tab);
                // Without an adapter the freshly read rows are dropped and nothing else on the tab
                // is touched.
                if (adapter == null) {
                    return;
                }
                // The rows are set and announced before updateEmptyState, so the empty view is
                // judged on the new rows. The update check restarts last, after the shelf reflects
                // the database.
                adapter.setBooks(records);
                adapter.notifyShelfChanged(false);
                tab.updateEmptyState();
                NovelBookShelfTab.accessRestartUpdateCheck(tab);
            }
        });
    }
}
