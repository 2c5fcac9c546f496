/*
 * Manages the SQLite bookshelf table, whose columns all come from the BookColumn enum. Reads and
 * writes run on the calling thread unless the caller wraps them in executeAsync, whose
 * single-thread executor runs tasks one at a time in the order they were submitted. Every write
 * method sets changed before it writes, so other code can find out that the shelf may differ.
 * getShelfBooks turns rows into OfflineBook or ChapterInfo objects, and find fills a ChapterInfo
 * with a few columns of the first matching row.
 */
package novel.core.reader.business.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import engine.reader.sdk.storage.schema.BookColumn;

import ixvetro.client.core.reader.model.OfflineBook;

import novel.core.reader.common.book.ReadingBook;
import novel.core.reader.story.model.ChapterInfo;

import runtime.app.novel.util.AppRuntime;

/**
 * The book shelf database: one row per shelf book, with its read progress. Writes queued with
 * executeAsync run in order on one database thread; changed tells that the shelf was written.
 */
public class BookDbManager extends SQLiteOpenHelper {
    /**
     * The one table's name, used by every query here.
     */
    public static final String TABLE = "bookshelf";
    public static BookDbManager instance;

    /**
     * volatile, because it is written by whichever thread does the write and read by others.
     * Nothing here clears it, and it is set even when the write then fails.
     */
    public volatile boolean changed;
    /**
     * One thread, so queued tasks never overlap and run in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BookDbManager(Context context) {
        // Database file novel_books.db at schema version 1.
        super(context, "novel_books.db", null, 1);
    }

    public static synchronized BookDbManager getInstance() {
        if (instance == null) {
            instance = new BookDbManager(AppRuntime.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds "CREATE TABLE bookshelf (" plus each enum column as "name type" in declaration
        // order. Only ordinal 0 goes without a leading ", ", so the list has no stray comma.
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(TABLE).append(" (");
        for (BookColumn column : BookColumn.values()) {
            sql.append(column.ordinal() == 0 ? "" : ", ").append(column.name()).append(' ').append(column.type);
        }
        db.execSQL(sql.append(')').toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Runs the task on the database thread, then done (if any). */
    public void executeAsync(Runnable task, Runnable done) {
        // done runs on the database thread right after the task, and only when the task returns
        // without throwing.
        executor.execute(() -> {
            task.run();
            if (done != null) {
                done.run();
            }
        });
    }

    public ChapterInfo findByTxtId(String txtId) {
        // String.valueOf turns a null txtId into the text "null", which is then bound as the value
        // to match.
        return find(BookColumn.txtid.name() + "=?", new String[]{String.valueOf(txtId)});
    }

    public ChapterInfo getShelfBook(long gid) {
        return find(BookColumn.gid.name() + "=?", new String[]{String.valueOf(gid)});
    }

    /**
     * Returns null when no row matches. With several matches only the first row the query returns
     * is read, and try-with-resources closes the cursor on every path.
     */
    private ChapterInfo find(String selection, String[] args) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{BookColumn.booktype.name(),
                BookColumn.extra_info.name(), BookColumn.read_mode.name(), BookColumn.book_name.name(),
                BookColumn.cover_url.name()}, selection, args, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ChapterInfo info = new ChapterInfo();
            // The indexes 0 to 4 follow the order of the projection above.
            info.bookType = cursor.getInt(0);
            info.extraInfo = cursor.getString(1);
            info.readMode = cursor.getInt(2);
            info.bookName = cursor.getString(3);
            info.coverUrl = cursor.getString(4);
            return info;
        }
    }

    /** Puts a book on the shelf (a row with its gid and book type); false when the row could not be written. */
    public boolean addShelfBook(long gid, int bookType) {
        ContentValues values = new ContentValues();
        values.put(BookColumn.gid.name(), gid);
        values.put(BookColumn.booktype.name(), bookType);
        changed = true;
        // SQLiteDatabase.insert returns -1 on failure, which becomes false here.
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    /** The progress columns a progress update writes. */
    public static ContentValues progressValues(String progress, String position, String chapterTitle) {
        ContentValues values = new ContentValues();
        values.put(BookColumn.read_progress.name(), progress);
        values.put(BookColumn.read_position.name(), position);
        values.put(BookColumn.current_chapter.name(), chapterTitle);
        return values;
    }

    public void updateProgress(int bookType, String progress, String position, String chapterTitle, long gid,
            float chapterProgress, String chapterId) {
        ContentValues values = progressValues(progress, position, chapterTitle);
        values.put(BookColumn.chapter_progress.name(), chapterProgress);
        values.put(BookColumn.chapter_id.name(), chapterId);
        // Only a row with both this gid and this book type changes; with no such row nothing is
        // written or inserted.
        update(values, bookType, gid);
    }

    public void updateProgressWithType(int bookType, String progress, String position, String chapterTitle, long gid,
            int chapterType, float chapterProgress, String chapterId) {
        ContentValues values = progressValues(progress, position, chapterTitle);
        values.put(BookColumn.chapter_type.name(), chapterType);
        values.put(BookColumn.chapter_progress.name(), chapterProgress);
        values.put(BookColumn.chapter_id.name(), chapterId);
        // Same as updateProgress, with chapter_type also written.
        update(values, bookType, gid);
    }

    private void update(ContentValues values, int bookType, long gid) {
        changed = true;
        // The number of changed rows is not checked, so callers cannot tell whether the row
        // existed.
        getWritableDatabase().update(TABLE, values, BookColumn.gid.name() + "=? AND " + BookColumn.booktype.name() + "=?",
                new String[]{String.valueOf(gid), String.valueOf(bookType)});
    }

    /** Puts an online book on the shelf with what the shelf shows of it. */
    public boolean saveBook(ChapterInfo book, boolean notify) {
        ContentValues values = new ContentValues();
        values.put(BookColumn.gid.name(), book.gid);
        values.put(BookColumn.booktype.name(), book.bookType);
        values.put(BookColumn.book_id.name(), book.bookId);
        values.put(BookColumn.book_name.name(), book.bookName);
        values.put(BookColumn.author.name(), book.author);
        values.put(BookColumn.cover_url.name(), book.coverUrl);
        values.put(BookColumn.last_chapter.name(), book.lastChapter);
        values.put(BookColumn.source_type.name(), book.sourceType);
        values.put(BookColumn.shelf_flag.name(), book.shelfFlag);
        changed = true;
        // Always inserts a new row; the result is false only when SQLite reports failure.
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    /**
     * The shelf's books in the order they were put there: a row with a local file is an OfflineBook, any other
     * a ChapterInfo.
     */
    public List<ReadingBook> getShelfBooks() {
        List<ReadingBook> books = new ArrayList<>();
        String[] columns = {BookColumn.gid.name(), BookColumn.book_id.name(), BookColumn.book_name.name(),
                BookColumn.booktype.name(), BookColumn.file_path.name(), BookColumn.download_id.name(),
                BookColumn.download_status.name(), BookColumn.read_position.name(), BookColumn.author.name(),
                BookColumn.cover_url.name(), BookColumn.last_chapter.name(), BookColumn.source_type.name(),
                BookColumn.shelf_flag.name(), BookColumn.txtid.name()};
        // Ordering by _id returns rows in the order they were inserted. Column indexes 0 to 13
        // follow the columns array.
        try (Cursor c = getReadableDatabase().query(TABLE, columns, null, null, null, null, BookColumn._id.name())) {
            while (c.moveToNext()) {
                ReadingBook book;
                // A non-null file_path makes an OfflineBook, which gets only its book type; the
                // author, cover, last chapter, source type and shelf flag columns are read for
                // ChapterInfo only.
                if (c.getString(4) != null) {
                    OfflineBook offline = new OfflineBook();
                    offline.bookType = c.getInt(3);
                    book = offline;
                } else {
                    ChapterInfo online = new ChapterInfo();
                    online.bookType = c.getInt(3);
                    online.author = c.getString(8);
                    online.coverUrl = c.getString(9);
                    online.lastChapter = c.getString(10);
                    online.sourceType = c.getInt(11);
                    online.shelfFlag = c.getInt(12);
                    book = online;
                }
                book.gid = c.getLong(0);
                book.bookId = c.getLong(1);
                book.bookName = c.getString(2);
                book.filePath = c.getString(4);
                book.downloadId = c.getLong(5);
                book.downloadStatus = c.getInt(6);
                // The stored read position goes into both flags and readLocation.
                book.flags = book.readLocation = c.getString(7);
                book.txtId = c.getString(13);
                // bookKey is the txtId, so it is null for rows without one.
                book.bookKey = book.txtId;
                books.add(book);
            }
        }
        return books;
    }

    /** Marks a book updated (1) or seen (0), and its latest chapter when given. */
    public void updateShelfFlag(long gid, int shelfFlag, String lastChapter) {
        ContentValues values = new ContentValues();
        values.put(BookColumn.shelf_flag.name(), shelfFlag);
        // A null lastChapter leaves the stored one unchanged.
        if (lastChapter != null) {
            values.put(BookColumn.last_chapter.name(), lastChapter);
        }
        changed = true;
        // Matches on gid alone, so every row of that gid changes whatever its book type.
        getWritableDatabase().update(TABLE, values, BookColumn.gid.name() + "=?", new String[]{String.valueOf(gid)});
    }

    public void deleteBook(long gid) {
        changed = true;
        // Deletes every row with that gid, whatever its book type.
        getWritableDatabase().delete(TABLE, BookColumn.gid.name() + "=?", new String[]{String.valueOf(gid)});
    }
}
