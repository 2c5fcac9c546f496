package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.menu.ResourceUtils;
import app.reader.shift.PageData;
import app.reader.state.PageStatus;
import app.network.NetworkChecker;
import app.reader.log.Logger;

/**
 * Retries loading for a page that is showing one of the error states.
 */
public class ErrorPageRetryHandler {
    public final LiteReaderView readerView;

    public ErrorPageRetryHandler(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    public void retryErrorPage(PageData page, int currentIndex) {
        PageStatus currentPageStatus = page.status;
        // Only failed-data, unshelved and filtered-title pages are retried; any other status is a
        // no-op.
        if (currentPageStatus == PageStatus.Failed_Data
                || currentPageStatus == PageStatus.UNSHELVE
                || currentPageStatus == PageStatus.CHAPTER_TITLE_HAS_FILTER) {
            Logger.debug("LiteReaderView", "error page retry load data");
            // With no network, a tip is shown and the loading spinner is never started.
            if (!NetworkChecker.isNetworkAvailable(LiteReaderView.getHostActivity(readerView))) {
                ResourceUtils.showNetworkErrorTip(LiteReaderView.getHostActivity(readerView));
                return;
            }
            readerView.showLoading();
            RetryChapterCallback callback = new RetryChapterCallback(this);
            // The chapter is reloaded by the page's chapter index, not by its list position.
            LiteReaderView.loadChapter(readerView, page.chapterIndex, callback, 3, null);
        }
    }
}
