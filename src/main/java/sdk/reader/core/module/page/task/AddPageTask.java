/*
 * Changes the adapter's shared pages list directly, then notifies the RecyclerView adapter of the
 * one inserted position.
 */
package sdk.reader.core.module.page.task;

import app.reader.rcv.LiteReaderRcvAdapter;
import book.model.data.entity.page.ReaderPage;

/** Puts one page into the list at a position (the end when past it); without force a page already there is not added again. */
public class AddPageTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final ReaderPage page;
    public final int position;
    public final boolean force;

    public AddPageTask(LiteReaderRcvAdapter adapter, ReaderPage page, int position, boolean force) {
        this.adapter = adapter;
        this.page = page;
        this.position = position;
        this.force = force;
    }

    @Override
    public void run() {
        if (!force && adapter.containsPage(page)) {
            return;
        }
        // The position is clamped into 0..size: with 3 pages, 10 becomes 3 (append) and -2 becomes
        // 0.
        int at = Math.max(0, Math.min(position, adapter.pages.size()));
        adapter.pages.add(at, page);
        adapter.notifyItemInserted(at);
    }
}
