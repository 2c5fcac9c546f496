/*
 * Runnable that stores the recycler view's measured height in the reader view's page load request.
 * That height is 0 until the view has been measured, and ReaderTouchListener treats a height of 0
 * as not yet known.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.rcv.ReaderLayoutListener;

public class MeasureHeightTask implements Runnable {
    public final ReaderLayoutListener layoutListener;

    public MeasureHeightTask(ReaderLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        LiteReaderView.getPageLoadRequest(layoutListener.readerView).height = LiteReaderView.getRecyclerView(layoutListener.readerView).getMeasuredHeight();
    }
}
