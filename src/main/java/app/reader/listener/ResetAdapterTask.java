/*
 * Runnable that empties the adapter's pages, asks the reader view to reload the chapter at its
 * current read position, and then tells the adapter that the whole list changed. These three steps
 * run in that order.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import book.model.data.entity.page.ReaderPage;

public class ResetAdapterTask implements Runnable {
    public final LiteReaderView readerView;

    public ResetAdapterTask(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void run() {
        LiteReaderView.getListAdapter(readerView).updatePages((List<ReaderPage>) null);
        readerView.reloadChapter(LiteReaderView.getReadPosition(readerView).chapterIndex);
        LiteReaderView.getListAdapter(readerView).notifyDataSetChanged();
    }
}
