/*
 * Receives the result of an error-page retry started by ErrorPageRetryHandler. Both outcomes are
 * logged, and a non-empty page list is added to the reader view's adapter when that adapter
 * exists.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.core.ChapterLoadListener;
import app.reader.log.Logger;
import book.model.data.entity.page.ReaderPage;

import java.util.List;

public class RetryChapterCallback implements ChapterLoadListener {
    public final ErrorPageRetryHandler callerHolder;

    public RetryChapterCallback(ErrorPageRetryHandler callerHolder) {
        this.callerHolder = callerHolder;
    }

    @Override
    public void onLoadError(String s) {
        Logger.debug("LiteReaderView", "retry load chapter data onError:" + s);
    }

    @Override
    public void onLoadSuccess(List<ReaderPage> pageList) {
        // The log reports either "null pagelist" or the list size, so a result of three pages logs
        // "pagelist size:3".
        Logger.debug("LiteReaderView", "retry load chapter data onSucces:" +
                (pageList == null ? "null pagelist" : "pagelist size:" + pageList.size()));
        // An empty list or a missing adapter leaves the adapter unchanged.
        if (LiteReaderView.getListAdapter(callerHolder.readerView) != null && pageList != null
                && pageList.size() != 0) {
            LiteReaderView.getListAdapter(callerHolder.readerView).addPages(pageList);
        }
    }
}
