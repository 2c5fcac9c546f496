/*
 * Runnable that blanks the reader view's tip text when it runs, and does nothing if the view has
 * no tip text view then.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextTaskB implements Runnable {
    public final LiteReaderView readerView;

    public ClearTextTaskB(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getTipTextView(readerView) != null) {
            LiteReaderView.getTipTextView(readerView).setText("");
        }
    }
}
