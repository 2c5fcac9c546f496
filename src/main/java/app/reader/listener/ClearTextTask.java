/*
 * Runnable that empties the reader view's tip text when it runs; if no tip text view exists at
 * that moment, it does nothing.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextTask implements Runnable {
    public final LiteReaderView readerView;

    public ClearTextTask(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getTipTextView(readerView) != null) {
            LiteReaderView.getTipTextView(readerView).setText("");
        }
    }
}
