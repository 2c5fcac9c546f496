/*
 * Calls the adapter's insertOperateBannerPage when run, so the insert can be queued like the other
 * page tasks.
 */
package sdk.reader.core.module.page.task;

import app.reader.rcv.LiteReaderRcvAdapter;

/** Adds the operate banner above the first chapter. */
public class InsertOperateBannerTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public InsertOperateBannerTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.insertOperateBannerPage();
    }
}
