/*
 * run only queues the redraw. notifyDataSetChanged happens later on the main thread, so run can be
 * called from any thread.
 */
package sdk.reader.core.module.page.task;

import app.reader.rcv.LiteReaderRcvAdapter;
import sdk.reader.core.module.page.common.MainThreadScheduler;

/** Redraws the whole list on the main thread. */
public class RefreshPagesTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public RefreshPagesTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
