/*
 * A process-wide singleton keeps a map from book id to ReaderMenu. Repeated create calls for one
 * book return the same menu instance, and menus are never removed from the map.
 */
package reader.engine.core.store.cache;

import android.content.Context;

import com.baidu.searchbox.reader.view.ReaderMenu;

import java.util.HashMap;
import java.util.Map;

import reader.info.BookInfo;

/** Builds the reader's menu for a book, once per book id: the reader asks again for the same book's menu. */
public final class ReaderMenuFactory {
    private static ReaderMenuFactory instance;
    public final Context context;
    /**
     * Guarded by create's lock; it grows by one entry for each distinct book id.
     */
    private final Map<String, ReaderMenu> menus = new HashMap<>();

    private ReaderMenuFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ReaderMenuFactory getInstance(Context context) {
        if (instance == null) {
            instance = new ReaderMenuFactory(context);
        }
        return instance;
    }

    /** The book's menu; null without a book. */
    public synchronized ReaderMenu create(BookInfo book) {
        if (book == null) {
            return null;
        }
        // HashMap accepts a null key, so all books whose bookId is null share one menu.
        ReaderMenu menu = menus.get(book.bookId);
        if (menu == null) {
            menu = new ReaderMenu();
            menus.put(book.bookId, menu);
        }
        return menu;
    }
}
