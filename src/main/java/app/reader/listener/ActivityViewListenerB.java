/*
 * Holds a reader activity for use as the reader view's event listener, without overriding any
 * method of that interface.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityViewListenerB implements LiteReaderView.ViewEventListener {
    public final LiteReaderActivity activity;

    public ActivityViewListenerB(LiteReaderActivity activity) {
        this.activity = activity;
    }

}
