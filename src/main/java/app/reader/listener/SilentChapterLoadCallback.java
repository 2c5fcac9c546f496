/*
 * Receives the outcome of a chapter request without the logging, tracing or loaded notification
 * that ChapterLoadCallback performs. On success it clears loading, marks the request finished and
 * lays out the chapter through the shared PageRenderer, passing the stored listener on.
 */
package app.reader.listener;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import reader.model.BookItem;
import app.reader.callback.ResultCallback;
import app.reader.core.ChapterLoadListener;
import app.reader.core.PageRenderer;

public class SilentChapterLoadCallback implements ResultCallback {

    public final LiteReaderView readerView;
    public final int pageIndex;
    public final ChapterLoadListener listener;

    public SilentChapterLoadCallback(LiteReaderView readerView, int pageIndex, ChapterLoadListener listener) {
        this.readerView = readerView;
        this.pageIndex = pageIndex;
        this.listener = listener;
    }


    @Override
    public void onSuccess(Object response) {
        // The response is cast to BookItem, but the layout uses only pageIndex and a page config
        // built from a fresh Canvas and the view's context.
        BookItem bookItem = (BookItem) response;
        readerView.hideLoading();
        LiteReaderView.onChapterRequestFinished(readerView);
        PageRenderer.getInstance().layoutChapter(TextPageView.createPageConfig(new Canvas(), readerView.getContext()), pageIndex, listener);
    }

    @Override
    public void onError(int i, String s) {
    }
}
