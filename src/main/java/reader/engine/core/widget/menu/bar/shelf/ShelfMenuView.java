/*
 * Takes the current book from CurrentBookHolder once, at construction, so a later book change does
 * not reach this view.
 */
package reader.engine.core.widget.menu.bar.shelf;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import novel.core.lib.common.env.NovelEnv;
import novel.core.lib.module.reader.shelf.ShelfListener;
import novel.core.lib.reader.CurrentBookHolder;

/**
 * The add-to-shelf entry of the reader's menu bar for the open book; with the shelf state it shows whether the
 * book is on the shelf already. An add that works is told to the reader's shelf listener.
 */
public class ShelfMenuView extends NovelAddToBookShelfView {
    public ShelfMenuView(boolean needShelfState) {
        super(NovelEnv.getAppContext());
        book = CurrentBookHolder.getInstance().currentBook;
        // setBook runs only when needShelfState is true; otherwise the book field is set without
        // it.
        if (needShelfState) {
            setBook(book);
        }
        setListener(new ShelfListener());
    }
}
