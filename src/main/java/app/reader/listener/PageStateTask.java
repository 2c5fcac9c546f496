/*
 * Runnable that reports pages inserted at the top to the reader view, reaching it through a chain
 * of holders: the PageLoadHolder, then its ChapterLoadCallbackB, then that callback's
 * LoadMoreHandler.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class PageStateTask implements Runnable {
    public final PageLoadHolder holder;
    public final int pageIndex;

    public PageStateTask(PageLoadHolder holder, int pageIndex) {
        this.holder = holder;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        LiteReaderView.onTopPagesInserted(holder.holder.holder.readerView, pageIndex);
    }
}
