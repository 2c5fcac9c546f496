/*
 * Sits between a chapter load and an optional outer listener. A success appends the pages to the
 * view's adapter, hides loading and then forwards the pages; an error only hides loading and is
 * not forwarded.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import book.model.data.entity.page.ReaderPage;
import app.reader.core.ChapterLoadListener;

import java.util.List;

public class ChapterLoadForwarder implements ChapterLoadListener {
    public final LiteReaderView readerView;
    public final ChapterLoadListener listener;

    public ChapterLoadForwarder(LiteReaderView readerView, ChapterLoadListener listener) {
        this.readerView = readerView;
        this.listener = listener;
    }

    @Override
    public void onLoadError(String s) {
        readerView.hideLoading();
    }

    @Override
    public void onLoadSuccess(List<ReaderPage> pageList) {
        // The adapter is used without a null check, so it must exist before a load succeeds.
        LiteReaderView.getListAdapter(readerView).addPages(pageList);
        readerView.hideLoading();
        if (listener != null) {
            listener.onLoadSuccess(pageList);
        }
    }
}
