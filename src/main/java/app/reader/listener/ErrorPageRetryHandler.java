/*
 * Retries loading the chapter behind an error page in the reader view, but only when that page is
 * in one of three failure states.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.menu.ResourceUtils;
import book.model.data.entity.page.ReaderPage;
import content.model.page.data.state.PageState;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;
import app.reader.log.Logger;

public class ErrorPageRetryHandler {
    public final LiteReaderView readerView;

    public ErrorPageRetryHandler(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    public void retryErrorPage(ReaderPage page, int currentIndex) {
        PageState currentPageStatus = page.state;
        // Pages in any other state, including pages that loaded normally, are left untouched.
        if (currentPageStatus == PageState.Failed_Data
                || currentPageStatus == PageState.UNSHELVE
                || currentPageStatus == PageState.CHAPTER_TITLE_HAS_FILTER) {
            Logger.debug("LiteReaderView", "error page retry load data");
            // The network check comes before showLoading, so when offline the user sees a network
            // tip and no loading indicator is started.
            if (!NovelNetworkHelper.isNetworkConnected()) {
                ResourceUtils.showNetworkErrorTip(LiteReaderView.getHostActivity(readerView));
                return;
            }
            readerView.showLoading();
            RetryChapterCallback callback = new RetryChapterCallback(this);
            // The reload uses the page's own chapter index, and RetryChapterCallback adds the
            // resulting pages to the adapter.
            LiteReaderView.loadChapter(readerView, page.chapterIndex, callback, 3, null);
        }
    }
}
