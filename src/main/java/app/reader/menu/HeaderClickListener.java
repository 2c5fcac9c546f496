/*
 * Sends the open book's info to the host when the catalog header is tapped.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

import engine.reader.core.context.ReaderContext;
import host.novel.reader.book.DeviceState;
import reader.model.ReaderHost;
import sdk.core.novel.reader.state.AppState;

/**
 * A tap on the catalog header opens the book's detail page through the host; local text books,
 * which show no skip arrow, have none.
 */
public class HeaderClickListener implements View.OnClickListener {
    public final ChapterDetailHeaderView header;

    public HeaderClickListener(ChapterDetailHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        ReaderContext ctx = AppState.current;
        ReaderHost host = DeviceState.getInstance(view.getContext()).host;
        // Ends quietly for local text books and whenever the current reader context, its book or
        // the host is missing. The context is read at tap time, not when the listener is built.
        if (header.isLocalTxt() || ctx == null || ctx.book == null || host == null) {
            return;
        }
        host.onBookOpened(ctx.book.createBookInfo());
    }
}
