/*
 * Handles pages loaded below the current position. Both outcomes clear the view's bottom-loading
 * flag. An error switches the bottom loading row to its error state; a non-empty result is
 * appended and the bottom loading row is removed.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.rcv.LoadAction;
import app.reader.rcv.LoadMoreHandler;
import book.model.data.entity.page.ReaderPage;
import app.reader.core.ChapterLoadListener;

public class ChapterLoadStatusCallback implements ChapterLoadListener {
    public final LoadMoreHandler holder;

    public ChapterLoadStatusCallback(LoadMoreHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadError(String s) {
        LiteReaderView.setLoadingBottom(holder.readerView, false);
        LiteReaderView.getListAdapter(holder.readerView).updateBottomLoadingState(LoadAction.error);
    }

    @Override
    public void onLoadSuccess(List<ReaderPage> pageList) {
        LiteReaderView.setLoadingBottom(holder.readerView, false);
        // With no adapter or an empty result, the bottom loading row is left as it is.
        if (LiteReaderView.getListAdapter(holder.readerView) == null || pageList == null || pageList.size() == 0) {
            return;
        }

        LiteReaderView.getListAdapter(holder.readerView).addPages(pageList);
        LiteReaderView.getListAdapter(holder.readerView).updateBottomLoadingState(LoadAction.remove);
    }
}
