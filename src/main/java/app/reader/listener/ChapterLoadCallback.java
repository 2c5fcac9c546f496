/*
 * Receives the outcome of a chapter request for a reader view. On success it clears the loading
 * state, lays the chapter out into pages through the shared PageRenderer, passing the stored
 * listener on, and then tells the view that the chapter at pageIndex has loaded. On failure it
 * picks an error display from the code and message, then passes the message to the listener.
 */
package app.reader.listener;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import reader.model.BookItem;
import app.reader.callback.ResultCallback;
import app.reader.log.Logger;
import app.reader.core.ChapterLoadListener;
import app.reader.core.PageRenderer;
import app.novel.reader.model.util.trace.TraceLogger;

public class ChapterLoadCallback implements ResultCallback {

    public final LiteReaderView readerView;
    public final int pageIndex;
    public final ChapterLoadListener listener;

    public ChapterLoadCallback(LiteReaderView readerView, int pageIndex, ChapterLoadListener listener) {
        this.readerView = readerView;
        this.pageIndex = pageIndex;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        BookItem bookItem = (BookItem) response;
        Logger.debug("LiteReaderView", "load chapter success");
        readerView.hideLoading();
        LiteReaderView.onChapterRequestFinished(readerView);
        TraceLogger.trace("loadPiratedChapter");
        // A fresh Canvas and the view's context build the page config used for this layout.
        PageRenderer.getInstance().layoutChapter(TextPageView.createPageConfig(new Canvas(), readerView.getContext()), pageIndex, listener);
        readerView.onChapterLoaded(pageIndex);
    }

    @Override
    public void onError(int i, String s) {
        Logger.debug("LiteReaderView", "load chapter error" + s);
        readerView.hideLoading();
        LiteReaderView.onChapterRequestFinished(readerView);
        LiteReaderView.onLoadFailed(readerView, i, s);
        // The special displays apply only when the code is 2: code 2 with "bookid is invalid"
        // shows the invalid-book error, while code 1 with "fe return error" falls through to the
        // generic load error.
        if (i == 2 && ("fe return chapter is null".equals(s) || "fe return error".equals(s))) {
            LiteReaderView.showChapterEmptyError(readerView, pageIndex);
        } else if (i == 2 && "bookid is invalid".equals(s)) {
            LiteReaderView.showInvalidBookError(readerView, pageIndex);
        } else if (!"isHijackCallbackMark".equals(s)) {
            LiteReaderView.showLoadError(readerView, i, pageIndex);
        }
        if (listener != null) {
            listener.onLoadError(s);
        }
    }
}
