/*
 * Looks up the bottom loading item's position in pages when the task runs, so earlier inserts or
 * removals are counted, and redraws that one row.
 */
package sdk.reader.core.module.page.task;

import app.reader.rcv.LiteReaderRcvAdapter;

/** Redraws the bottom loading item after a retry turned it back from error to loading. */
public class BottomLoadingResetTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public BottomLoadingResetTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.pages.indexOf(adapter.bottomLoadingItem));
    }
}
