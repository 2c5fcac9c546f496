/*
 * Shows the add-to-shelf success toast on the app context, then logs an add_shelf stat for the
 * page the add came from.
 */
package novel.core.lib.module.reader.stat;

import android.content.Context;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import novel.core.lib.common.env.NovelEnv;
import reader.info.BookInfo;

/** Tells the reader that a book went on the shelf (a toast), and counts it for the page it came from. */
public final class ShelfToast {
    private ShelfToast() {
    }

    /**
     * @param longToast whether the toast stays long
     * @param book      the book put on the shelf, or null when only its gid is known
     * @param page      the reader page it was done on (reader_setting, reader_menu, ...)
     */
    public static void show(boolean longToast, BookInfo book, String page, String value, String gid, String cid) {
        Context context = NovelEnv.getAppContext();
        Toast.makeText(context, R.string.novel_reader_add_shelf_success,
                longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        // The gid comes from the book when there is one, otherwise from the gid argument. For
        // example, a null book with gid "123" and cid "9" logs "gid=123 cid=9", and a null value
        // logs as "null".
        ReaderHelper.statNovelEvent("novel", "add_shelf", page, value,
                "gid=" + (book != null ? book.bookId : gid) + " cid=" + cid);
    }
}
