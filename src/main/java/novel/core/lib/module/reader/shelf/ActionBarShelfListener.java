/*
 * Reports an add from the reader action bar through ShelfToast: a short toast, plus an add_shelf
 * stat for page "reader_actionbar" with the book's gid and chapter id.
 */
package novel.core.lib.module.reader.shelf;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import novel.core.lib.module.reader.stat.ShelfToast;
import reader.info.BookInfo;

/** The reader action bar's add-to-shelf button put the book on the shelf: the reader says so. */
public class ActionBarShelfListener implements NovelAddToBookShelfView.Listener {
    @Override
    public void onAddedToShelf(BookInfo book) {
        ShelfToast.show(false, book, "reader_actionbar", null, book.bookId, book.chapterId);
    }
}
