/*
 * Serves the reader's per-book data from two stores: small preferences files keyed by the gid's
 * decimal text (the auto-buy choice, the last-open time, the content cache key) and the shelf
 * database. The shelf's book list is fetched again and scanned linearly on every lookup. Online
 * and offline books are told apart only by their runtime class, ChapterInfo or OfflineBook, and a
 * download is recognised by its downloadId. One shared instance is used; it keeps no fields, so
 * every result reflects the stores at the time of the call.
 */
package novel.core.base.feature.reader.data;

import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;

import ixvetro.client.core.reader.model.OfflineBook;

import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.common.book.ReadingBook;
import novel.core.reader.story.model.ChapterInfo;

import sdk.core.novel.service.app.AppContext;

/**
 * The reader's per-book settings: the auto-buy choice ("1" on, "0" off), kept by gid in the
 * "novel_auto_buy" preferences; and the shelf's books as the shelf database holds them.
 */
public class StoryDataManager {
    /**
     * Created when the class loads; the instance holds no fields of its own.
     */
    private static final StoryDataManager INSTANCE = new StoryDataManager();

    public static StoryDataManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the preferences object is looked up on each call, and Android
        // caches it by file name.
        return AppContext.getAppContext().getSharedPreferences("novel_auto_buy", 0);
    }

    public void saveAutoBuy(long gid, String value) {
        // The key is the gid in decimal, so 1024 is stored under "1024"; apply writes to disk in
        // the background.
        prefs().edit().putString(String.valueOf(gid), value).apply();
    }

    /** The stored choice; null when there is none. */
    public String getAutoBuy(long gid) {
        return prefs().getString(String.valueOf(gid), null);
    }

    /** The shelf book with this gid (as text), or null. */
    public ReadingBook getBook(String gid) {
        for (ReadingBook book : BookDbManager.getInstance().getShelfBooks()) {
            // Compares the gid's text, so a key with leading zeros or spaces, such as "0123",
            // never matches gid 123.
            if (String.valueOf(book.gid).equals(gid)) {
                return book;
            }
        }
        return null;
    }

    /** The shelf book whose key (its text id) is this one, or null. */
    public ReadingBook getBookByKey(String key) {
        for (ReadingBook book : BookDbManager.getInstance().getShelfBooks()) {
            // A null key matches nothing and gives null after the whole list is scanned; a book
            // with a null bookKey never matches.
            if (key != null && key.equals(book.bookKey)) {
                return book;
            }
        }
        return null;
    }

    /** The book's reading record: its shelf row, or a bare record of the gid when it has none. */
    public ReadingBook getReadingBook(long gid) {
        // The gid goes through the same decimal text match that getBook uses.
        ReadingBook book = getBook(String.valueOf(gid));
        if (book == null) {
            // The fresh record carries only the gid and keeps default values elsewhere; nothing
            // here stores it in the shelf database.
            book = new ReadingBook();
            book.gid = gid;
        }
        return book;
    }

    public ArrayList<Long> getShelfGids() {
        ArrayList<Long> gids = new ArrayList<>();
        for (ReadingBook book : BookDbManager.getInstance().getShelfBooks()) {
            gids.add(book.gid);
        }
        return gids;
    }

    public ArrayList<ChapterInfo> getOnlineBooks() {
        ArrayList<ChapterInfo> books = new ArrayList<>();
        for (ReadingBook book : BookDbManager.getInstance().getShelfBooks()) {
            // A row counts as online only by its class; rows of any other class are skipped.
            if (book instanceof ChapterInfo) {
                books.add((ChapterInfo) book);
            }
        }
        return books;
    }

    public ArrayList<OfflineBook> getOfflineBooks() {
        ArrayList<OfflineBook> books = new ArrayList<>();
        for (ReadingBook book : BookDbManager.getInstance().getShelfBooks()) {
            if (book instanceof OfflineBook) {
                books.add((OfflineBook) book);
            }
        }
        return books;
    }

    /** The offline books that came through the download manager. */
    public ArrayList<OfflineBook> getDownloadBooks() {
        ArrayList<OfflineBook> books = new ArrayList<>();
        for (OfflineBook book : getOfflineBooks()) {
            // Only positive ids pass; books with an id of 0 or below are left out.
            if (book.downloadId > 0) {
                books.add(book);
            }
        }
        return books;
    }

    /** Writes the online book's shelf flag and latest chapter. */
    public void updateOnlineBook(ChapterInfo book) {
        // Only the shelf flag and the latest chapter are written, keyed by gid; other changes made
        // to the book object are not saved here.
        BookDbManager.getInstance().updateShelfFlag(book.gid, book.shelfFlag, book.lastChapter);
    }

    /** Forgets a download; with deleteFile its book's file goes too. */
    public void deleteDownload(boolean deleteFile, long downloadId) {
        // Only positive download ids reach this loop, so a downloadId of 0 or below deletes
        // nothing; every book with a matching id is handled, not just the first.
        for (OfflineBook book : getDownloadBooks()) {
            if (book.downloadId == downloadId) {
                if (deleteFile && book.filePath != null) {
                    // The book's row is removed below whether or not the file could be deleted.
                    new File(book.filePath).delete();
                }
                deleteBook(book.gid);
            }
        }
    }

    public void deleteBook(long gid) {
        BookDbManager.getInstance().deleteBook(gid);
    }

    /** Keeps when the book was last opened from the shelf. */
    public void markBookOpened(long gid) {
        // Stores the time in milliseconds since the epoch under the gid's decimal text, in a
        // preferences file of its own, replacing any earlier time.
        AppContext.getAppContext().getSharedPreferences("novel_book_opened", 0).edit()
                .putLong(String.valueOf(gid), System.currentTimeMillis()).apply();
    }

    /** The text of an older one-file offline book; "" when it does not read. */
    public String loadLegacyContent(String path) {
        try {
            // Reads the whole file into memory at once and decodes it as UTF-8; bytes that are not
            // valid UTF-8 become replacement characters rather than causing an error.
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // A missing or unreadable file gives "" instead of an exception, so an empty book and
            // a failed read look the same.
            return "";
        }
    }

    /** The content cache key the server gave the book ("novel_cache_key" preferences); "" when none. */
    public String getCacheKeyFor(long gid) {
        // Uses the same gid-as-text key as the other preferences, with the empty string as the
        // default.
        return AppContext.getAppContext().getSharedPreferences("novel_cache_key", 0).getString(String.valueOf(gid), "");
    }

    /** The book's source for the page statistics: its legal type as saved ("legal", "hijack", ...), "" when none was. */
    public String resolveSource(long gid) {
        return app.story.loader.StatUtils.getLegalType(String.valueOf(gid));
    }

    /** The shelf key of a gid: its text form. */
    public String toKey(Long gid) {
        // A null gid gives null; otherwise 77, for example, gives "77", the same text getBook
        // matches on.
        return gid == null ? null : String.valueOf(gid);
    }

    /** Whether the shelf book of the key has been downloaded for offline reading (its row holds a download). */
    public boolean isOffline(String key) {
        ReadingBook book = getBook(key);
        // Any downloadId of 0 or more counts, so 0 gives true and -1 gives false; an unknown key
        // gives false.
        return book != null && book.downloadId >= 0;
    }
}
