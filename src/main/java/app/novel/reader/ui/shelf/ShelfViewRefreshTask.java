/*
 * A Runnable that acts only when built with enabled set to false. It then refreshes the
 * add-to-shelf view reached through its callback and reports a shelf stats event. With enabled set
 * to true it does nothing.
 */
package app.novel.reader.ui.shelf;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView$AddShelfCallback;

import app.novel.sdk.reader.ui.support.ShelfStatsLogger;

public class ShelfViewRefreshTask implements Runnable {
    public final NovelAddToBookShelfView$AddShelfCallback owner;
    public final boolean enabled;

    public ShelfViewRefreshTask(NovelAddToBookShelfView$AddShelfCallback view, boolean enabled) {
        this.owner = view;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (!enabled) {
            // The view at owner.this$0 has its shelf state re-applied before the report is sent.
            this.owner.this$0.updateShelfState(NovelAddToBookShelfView.getShelfState(this.owner.this$0));
            ShelfStatsLogger.report(true, "novel", null, null, null, null);
        }
    }
}
