/*
 * Writes one reading-history row for a book the reader leaves, but only when its id parses to a
 * positive gid; null, empty or non-positive ids return without touching the database. An existing
 * row gets only its position and time updated, so its name, author and other details stay as they
 * were.
 */
package novel.core.lib.reader.net;

import android.text.TextUtils;

import novel.core.lib.base.app.db.BookDatabase;
import novel.core.lib.reader.ReaderUtils;
import novel.core.lib.reader.db.HistoryRecord;
import reader.info.BookInfo;

/**
 * Puts a book the reader leaves into the reading history: its row gets the position ("rps:chapterIndex_offset",
 * the form the reader restores from) and the time, and is made when the book has none. Books
 * without a gid (local files) keep their history by key elsewhere.
 */
public final class HistoryUploader {
    private HistoryUploader() {
    }

    public static void upload(BookInfo book) {
        if (book == null || TextUtils.isEmpty(book.bookId)) {
            return;
        }
        long gid = ReaderUtils.parseGid(book.bookId);
        if (gid <= 0L) {
            return;
        }
        // Example: chapterIndex 4 and offset "120" give "rps:4_120". A negative index or an empty
        // offset gives null, which is passed on as it is.
        String position = book.chapterIndex >= 0 && !TextUtils.isEmpty(book.chapterOffset)
                ? "rps:" + book.chapterIndex + "_" + book.chapterOffset : null;
        long now = System.currentTimeMillis();
        BookDatabase database = BookDatabase.getInstance();
        // The lookup only decides between inserting a full row and updating the position of the
        // existing one.
        if (database.getHistory(gid) == null) {
            HistoryRecord record = new HistoryRecord();
            record.gid = gid;
            record.name = book.name;
            record.author = book.author;
            record.category = book.category;
            record.source = book.source;
            record.lastChapter = book.lastChapter;
            // An online book's history row, as the reader makes it when it restores a position.
            record.type = 2;
            record.viewPosition = position;
            record.enterTime = now;
            database.insert(record);
        } else {
            database.updatePosition(gid, position, now);
        }
    }
}
