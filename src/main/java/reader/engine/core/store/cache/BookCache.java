/*
 * Wraps one private preferences file. save writes a book's toJson text keyed by bookId; contains
 * checks by book and isCached checks by gid. Nothing here removes entries, and apply writes in the
 * background.
 */
package reader.engine.core.store.cache;

import android.content.Context;
import android.content.SharedPreferences;

import reader.info.BookInfo;

/**
 * Books the reader opened that have no history row yet, kept as JSON by gid (preferences
 * "novel_book_cache") until the history takes them.
 */
public class BookCache {
    private static BookCache instance;
    /**
     * Opened from the application context, so the singleton holds no activity.
     */
    private final SharedPreferences prefs;

    private BookCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("novel_book_cache", Context.MODE_PRIVATE);
    }

    public static synchronized BookCache getInstance(Context context) {
        if (instance == null) {
            instance = new BookCache(context);
        }
        return instance;
    }

    public void save(BookInfo book) {
        // A book without an id is skipped because a key is needed; saving the same id again
        // replaces its JSON.
        if (book != null && book.bookId != null) {
            prefs.edit().putString(book.bookId, book.toJson().toString()).apply();
        }
    }

    public boolean contains(BookInfo book) {
        return book != null && book.bookId != null && prefs.contains(book.bookId);
    }

    /**
     * Looks up the key as the decimal text of gid, so 42 is looked up as "42".
     */
    public boolean isCached(long gid) {
        return prefs.contains(String.valueOf(gid));
    }
}
