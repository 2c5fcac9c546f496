/*
 * A Runnable that acts only when built with enabled set to false. It then refreshes the
 * add-to-shelf action bar reached through its callback and reports a shelf stats event. With
 * enabled set to true it does nothing.
 */
package app.novel.reader.ui.shelf;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView$AddShelfCallback;

import app.novel.sdk.reader.ui.support.ShelfStatsLogger;

public class ShelfActionBarRefreshTask implements Runnable {
    public final NovelAddToBookShelfActionBarView$AddShelfCallback owner;
    public final boolean enabled;

    public ShelfActionBarRefreshTask(NovelAddToBookShelfActionBarView$AddShelfCallback view, boolean enabled) {
        this.owner = view;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (!enabled) {
            // The view at owner.this$0 has its shelf state read and re-applied before the report
            // is sent, so stats follow the refresh.
            this.owner.this$0.updateShelfState(NovelAddToBookShelfActionBarView.getShelfState(this.owner.this$0));
            ShelfStatsLogger.report(true, "novel", null, null, null, null);
        }
    }
}
