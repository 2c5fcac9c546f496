/*
 * Inserts a batch of pages one at a time, asking the adapter for each page's slot; a negative slot
 * means the page is skipped. The pages list is changed in place, and each insert is notified on
 * its own.
 */
package sdk.reader.core.module.page.task;

import java.util.List;

import app.reader.rcv.LiteReaderRcvAdapter;
import book.model.data.entity.page.ReaderPage;

/** Puts each new page into the list in reading order; pages already there are skipped. */
public class AddPagesTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List<ReaderPage> list;

    public AddPagesTask(LiteReaderRcvAdapter adapter, List<ReaderPage> list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void run() {
        if (list == null) {
            return;
        }
        for (ReaderPage page : list) {
            int at = adapter.findInsertIndex(page);
            if (at >= 0) {
                adapter.pages.add(at, page);
                adapter.notifyItemInserted(at);
                // hasData turns true only when at least one page was inserted; a batch made only
                // of duplicates leaves it as it was.
                adapter.hasData = true;
            }
        }
    }
}
