/*
 * canInsertAd and adGroupSize are read when the task runs, not when it is built, so a change made
 * in between is seen.
 */
package sdk.reader.core.module.page.task;

import app.reader.rcv.LiteReaderRcvAdapter;

/** Fills the list with ad pages, one after each group, when ads may be inserted. */
public class PrepareAdPagesTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public PrepareAdPagesTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.canInsertAd) {
            adapter.fillAdPages(adapter.adGroupSize);
        }
    }
}
