/*
 * A global-layout listener for the reader. It makes sure the reader view has a PageLoadRequest,
 * then posts a MeasureHeightTask to the list so the measuring runs on a later turn of the message
 * queue.
 */
package app.reader.rcv;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.data.PageLoadRequest;
import app.reader.listener.MeasureHeightTask;

/** After each layout of the reader's list, its height goes into the page-load request. */
public class ReaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LiteReaderView readerView;

    public ReaderLayoutListener(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onGlobalLayout() {
        // The request is created only once and reused on later layouts, so it exists before any
        // posted task runs.
        if (LiteReaderView.getPageLoadRequest(readerView) == null) {
            LiteReaderView.setPageLoadRequest(readerView, new PageLoadRequest());
        }
        // The task is posted rather than run inline, so it runs after the current layout pass;
        // every layout posts one more task.
        LiteReaderView.getRecyclerView(readerView).post(new MeasureHeightTask(this));
    }
}
