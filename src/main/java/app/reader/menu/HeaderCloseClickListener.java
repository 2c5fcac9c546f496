/*
 * Close button of the catalog header: it forwards the tap to whatever close listener the header
 * holds at that moment and does nothing when none is set.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

/**
 * The catalog header's close button: tells the header's close listener.
 */
public class HeaderCloseClickListener implements View.OnClickListener {
    public final ChapterDetailHeaderView header;

    public HeaderCloseClickListener(ChapterDetailHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        if (header.closeListener != null) {
            header.closeListener.onClose();
        }
    }
}
