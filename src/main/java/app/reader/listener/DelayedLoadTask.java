/*
 * Runnable that asks the lite reader view to load more when the list sits at an end; the view is
 * read from the listener when the task runs.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/** After a vertical swipe has moved the list: loads the neighbouring chapter when an end of the list shows. */
public class DelayedLoadTask implements Runnable {
    public final ReaderTouchListener listener;

    public DelayedLoadTask(ReaderTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LiteReaderView.loadMoreIfAtEnd(listener.readerView);
    }
}
