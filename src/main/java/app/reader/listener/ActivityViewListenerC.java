/*
 * Holds a reader activity for use as the reader view's state listener, without overriding any
 * method of that interface.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityViewListenerC implements LiteReaderView.ViewStateListener {
    public final LiteReaderActivity activity;

    public ActivityViewListenerC(LiteReaderActivity activity) {
        this.activity = activity;
    }

}
