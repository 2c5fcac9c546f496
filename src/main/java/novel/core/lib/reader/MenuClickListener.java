/*
 * A click listener that holds the reader callback, menu item, context, chapter item and book. On
 * click it asks the callback to send an error report for that book and item.
 */
package novel.core.lib.reader;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import engine.reader.api.book.MenuItem;
import reader.info.BookInfo;
import reader.model.BookItem;

/** A click on the reader's menu entry for a chapter item: the chapter's error report goes to the host. */
public class MenuClickListener implements View.OnClickListener {
    public final NovelCoreReaderManagerCallbackImpl callback;
    public final MenuItem menuItem;
    public final Context context;
    public final BookItem item;
    public final BookInfo book;

    public MenuClickListener(NovelCoreReaderManagerCallbackImpl callback, MenuItem menuItem, Context context,
            BookItem item, BookInfo book) {
        this.callback = callback;
        this.menuItem = menuItem;
        this.context = context;
        this.item = item;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        // A report is sent on every click, so two clicks send two reports.
        callback.sendErrorReport(book, item);
    }
}
