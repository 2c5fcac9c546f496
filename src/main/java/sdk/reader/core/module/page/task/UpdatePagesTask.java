/*
 * Swaps each page the adapter can find for its new version and notifies only that row. Pages that
 * are not found are ignored, and a null list throws NullPointerException in the loop.
 */
package sdk.reader.core.module.page.task;

import java.util.List;

import app.reader.rcv.LiteReaderRcvAdapter;
import book.model.data.entity.page.ReaderPage;

/** Replaces the pages that are in the list with their new versions and redraws them. */
public class UpdatePagesTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List<ReaderPage> list;

    public UpdatePagesTask(LiteReaderRcvAdapter adapter, List<ReaderPage> list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void run() {
        for (ReaderPage page : list) {
            int at = adapter.indexOfPage(page);
            if (at >= 0) {
                adapter.pages.set(at, page);
                adapter.notifyItemChanged(at);
            }
        }
    }
}
