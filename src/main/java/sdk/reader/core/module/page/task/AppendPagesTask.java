/*
 * Runs an AddPagesTask on the current thread first, then a PageStateTask with the position of
 * holder.page. The position is looked up after the insert, so it counts the new pages above it. A
 * null holder skips the state report.
 */
package sdk.reader.core.module.page.task;

import java.util.List;

import app.reader.listener.PageLoadHolder;
import app.reader.listener.PageStateTask;
import app.reader.rcv.LiteReaderRcvAdapter;
import book.model.data.entity.page.ReaderPage;

/** Puts a previous chapter's pages above the list, then tells the reader where the batch ends. */
public class AppendPagesTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List<ReaderPage> list;
    public final PageLoadHolder holder;

    public AppendPagesTask(LiteReaderRcvAdapter adapter, List<ReaderPage> list, PageLoadHolder holder) {
        this.adapter = adapter;
        this.list = list;
        this.holder = holder;
    }

    @Override
    public void run() {
        new AddPagesTask(adapter, list).run();
        if (holder != null) {
            new PageStateTask(holder, adapter.indexOfPage(holder.page)).run();
        }
    }
}
