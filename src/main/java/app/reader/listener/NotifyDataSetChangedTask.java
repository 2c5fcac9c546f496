/*
 * Runnable that tells the reader view's adapter its whole data set has changed, so every visible
 * row is rebound.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class NotifyDataSetChangedTask implements Runnable {
    public final LiteReaderView readerView;

    public NotifyDataSetChangedTask(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void run() {
        LiteReaderView.getListAdapter(readerView).notifyDataSetChanged();
    }
}
