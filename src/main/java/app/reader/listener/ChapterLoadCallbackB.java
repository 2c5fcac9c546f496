/*
 * Handles pages loaded above the current position when the reader view loads upward. Both outcomes
 * first clear the view's top-loading flag. A failure reports the failed index and hides loading; a
 * success inserts the pages at the top and removes the top loading row.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.rcv.LoadAction;
import app.reader.rcv.LoadMoreHandler;
import book.model.data.entity.page.ReaderPage;
import app.reader.core.ChapterLoadListener;

public class ChapterLoadCallbackB implements ChapterLoadListener {
    public final LoadMoreHandler holder;
    public final int pageIndex;

    public ChapterLoadCallbackB(LoadMoreHandler holder, int pageIndex) {
        this.holder = holder;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onLoadError(String s) {
        LiteReaderView.setLoadingTop(holder.readerView, false);
        LiteReaderView.onTopLoadFailed(holder.readerView, pageIndex);
        holder.readerView.hideLoading();
    }

    @Override
    public void onLoadSuccess(List<ReaderPage> pageList) {
        LiteReaderView.setLoadingTop(holder.readerView, false);
        // The flag is already cleared, so an early return on a missing adapter or an empty list
        // still leaves it reset.
        if (LiteReaderView.getListAdapter(holder.readerView) == null) return;
        if (pageList == null || pageList.size() == 0) return;
        // The last page of the batch is wrapped with this callback in a PageLoadHolder, which
        // gives whoever holds it a path back to the reader view through this callback's handler.
        ReaderPage page = pageList.get(pageList.size() - 1);
        PageLoadHolder listener = new PageLoadHolder(this, page);
        LiteReaderView.getListAdapter(holder.readerView).appendPages(pageList, listener);
        LiteReaderView.getListAdapter(holder.readerView).updateTopLoadingState(LoadAction.remove);
    }
}
