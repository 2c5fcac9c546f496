/*
 * Runnable that sets the reader view's tip text to empty when it runs, skipping the change if no
 * tip text view exists yet.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextTaskC implements Runnable {
    public final LiteReaderView readerView;

    public ClearTextTaskC(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getTipTextView(readerView) != null) {
            LiteReaderView.getTipTextView(readerView).setText("");
        }
    }
}
