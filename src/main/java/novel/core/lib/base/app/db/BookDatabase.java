/*
 * SQLiteOpenHelper for one history table, opened lazily as a process-wide instance on the
 * application context. The schema comes from the HistoryColumn enum. Every read goes through find,
 * which maps the first matching row onto a HistoryRecord. Writes either insert a full record or
 * update chosen columns of the row matching a gid. Shelf lookups are not stored here but asked of
 * BookDbManager.
 */
package novel.core.lib.base.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import novel.core.lib.common.host.BookInfo;
import novel.core.lib.reader.db.HistoryRecord;
import novel.core.lib.reader.db.ReaderInfo;
import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.story.model.ChapterInfo;
import reader.engine.core.db.table.HistoryColumn;
import runtime.app.novel.util.AppRuntime;

/**
 * The reader's book database: the reading history (one row per gid, or per key for local books)
 * beside the shelf of {@link BookDbManager}.
 */
public class BookDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "history";
    private static BookDatabase instance;

    public BookDatabase(Context context) {
        super(context, "novel_history.db", null, 1);
    }

    /**
     * synchronized so that two threads cannot each create a helper; it is built on the application
     * context from AppRuntime.
     */
    public static synchronized BookDatabase getInstance() {
        if (instance == null) {
            instance = new BookDatabase(AppRuntime.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the columns in enum declaration order, the first without a leading comma, so gid
        // and book_key give "CREATE TABLE history (gid <type>, book_key <type>)". onCreate runs
        // only when the database file is first made, so changing the enum does not alter an
        // existing table.
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(TABLE).append(" (");
        for (HistoryColumn column : HistoryColumn.values()) {
            sql.append(column.ordinal() == 0 ? "" : ", ").append(column.name()).append(' ').append(column.sqlType);
        }
        db.execSQL(sql.append(')').toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The history row of the gid; the caller closes the cursor. */
    public Cursor queryCursor(long gid) {
        // Unlike getHistory, this returns every matching row, not just the first.
        return getReadableDatabase().query(TABLE, null, HistoryColumn.gid.name() + "=?",
                new String[]{String.valueOf(gid)}, null, null, null);
    }

    public HistoryRecord getHistory(long gid) {
        // Null when no row has the gid; when several rows match, only the first one the query
        // yields is read.
        return find(HistoryColumn.gid.name() + "=?", String.valueOf(gid));
    }

    /** The history row of a local book's key. */
    public BookInfo getByKey(String key) {
        // A null key returns null without a query; the HistoryRecord from find is returned as a
        // BookInfo.
        return key == null ? null : find(HistoryColumn.book_key.name() + "=?", key);
    }

    /** The stored channel of the book whose id is the gid as text; null when it has no history. */
    public ReaderInfo getReaderInfo(String id) {
        HistoryRecord record;
        try {
            // Any text that is not a long, null included, throws NumberFormatException here and
            // yields null, for example "12a".
            record = getHistory(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
        if (record == null) {
            return null;
        }
        // Only gid, type, channel and downloadInfo are copied into the new ReaderInfo.
        ReaderInfo info = new ReaderInfo();
        info.gid = record.gid;
        info.type = record.type;
        info.channel = record.channel;
        info.downloadInfo = record.downloadInfo;
        return info;
    }

    /** The shelf book of the gid (its book type), or null when it is not on the shelf. */
    public BookInfo findShelfBook(long gid, boolean withDeleted) {
        // Reads the shelf through BookDbManager, not this database; only the gid and the shelf's
        // book type are filled.
        ChapterInfo shelf = BookDbManager.getInstance().getShelfBook(gid);
        if (shelf == null) {
            return null;
        }
        BookInfo info = new BookInfo();
        info.gid = gid;
        info.type = shelf.bookType;
        return info;
    }

    /** The stored book of the gid with its local path: the history row. */
    public BookInfo getShelfItem(Long gid) {
        // The boxed gid is unboxed for getHistory, so a null gid throws NullPointerException.
        return getHistory(gid);
    }

    /** The last chapter the history keeps for the gid, or null. */
    public String getChapterName(long gid) {
        HistoryRecord record = getHistory(gid);
        return record == null ? null : record.lastChapter;
    }

    public long insert(HistoryRecord record) {
        // Writes all sixteen columns from the record; nothing checks for an existing row of the
        // gid first.
        ContentValues values = new ContentValues();
        values.put(HistoryColumn.gid.name(), record.gid);
        values.put(HistoryColumn.book_key.name(), record.bookKey);
        values.put(HistoryColumn.name.name(), record.name);
        values.put(HistoryColumn.author.name(), record.author);
        values.put(HistoryColumn.category.name(), record.category);
        values.put(HistoryColumn.channel.name(), record.channel);
        values.put(HistoryColumn.source.name(), record.source);
        values.put(HistoryColumn.last_chapter.name(), record.lastChapter);
        values.put(HistoryColumn.download_info.name(), record.downloadInfo);
        values.put(HistoryColumn.path.name(), record.path);
        values.put(HistoryColumn.type.name(), record.type);
        values.put(HistoryColumn.read_state.name(), record.readState);
        values.put(HistoryColumn.enter_time.name(), record.enterTime);
        values.put(HistoryColumn.viewposition.name(), record.viewPosition);
        values.put(HistoryColumn.read_history.name(), record.readHistory);
        values.put(HistoryColumn.sync_state.name(), record.syncState);
        // Returns the new row id, or -1 when SQLite reports a failure.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** Writes the record's read state to the gid's history row. */
    public int update(HistoryRecord record) {
        // Only read_state is written and the record's other fields are ignored; 0 is returned when
        // no row has the gid.
        ContentValues values = new ContentValues();
        values.put(HistoryColumn.read_state.name(), record.readState);
        return getWritableDatabase().update(TABLE, values, HistoryColumn.gid.name() + "=?",
                new String[]{String.valueOf(record.gid)});
    }

    public int updateEnterTime(long time, long gid) {
        // Touches only enter_time; the result is the number of rows changed.
        ContentValues values = new ContentValues();
        values.put(HistoryColumn.enter_time.name(), time);
        return getWritableDatabase().update(TABLE, values, HistoryColumn.gid.name() + "=?",
                new String[]{String.valueOf(gid)});
    }

    private HistoryRecord find(String selection, String arg) {
        // try-with-resources closes the cursor on every path, including the early null return and
        // any exception from a missing column.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, new String[]{arg}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            HistoryRecord record = new HistoryRecord();
            // getColumnIndexOrThrow makes a column that is absent from the table fail with
            // IllegalArgumentException instead of reading index -1.
            record.gid = cursor.getLong(cursor.getColumnIndexOrThrow(HistoryColumn.gid.name()));
            record.bookKey = text(cursor, HistoryColumn.book_key);
            record.name = text(cursor, HistoryColumn.name);
            record.author = text(cursor, HistoryColumn.author);
            record.category = text(cursor, HistoryColumn.category);
            record.channel = text(cursor, HistoryColumn.channel);
            record.source = text(cursor, HistoryColumn.source);
            record.lastChapter = text(cursor, HistoryColumn.last_chapter);
            record.downloadInfo = text(cursor, HistoryColumn.download_info);
            record.path = text(cursor, HistoryColumn.path);
            record.type = cursor.getInt(cursor.getColumnIndexOrThrow(HistoryColumn.type.name()));
            record.readState = cursor.getInt(cursor.getColumnIndexOrThrow(HistoryColumn.read_state.name()));
            record.enterTime = cursor.getLong(cursor.getColumnIndexOrThrow(HistoryColumn.enter_time.name()));
            record.viewPosition = text(cursor, HistoryColumn.viewposition);
            record.readHistory = text(cursor, HistoryColumn.read_history);
            record.syncState = text(cursor, HistoryColumn.sync_state);
            return record;
        }
    }

    private static String text(Cursor cursor, HistoryColumn column) {
        // Returns null for an SQL NULL value.
        return cursor.getString(cursor.getColumnIndexOrThrow(column.name()));
    }

    /** Writes the read-flow history (JSON) of the gid's row. */
    public int updateReadHistory(long gid, String readHistory) {
        // Replaces the whole read_history text; no merging with the stored JSON happens here.
        ContentValues values = new ContentValues();
        values.put(HistoryColumn.read_history.name(), readHistory);
        return getWritableDatabase().update(TABLE, values, HistoryColumn.gid.name() + "=?",
                new String[]{String.valueOf(gid)});
    }

    /** Writes the position ("rps:..."; kept when null) and the enter time. */
    public int updatePosition(long gid, String viewPosition, long time) {
        ContentValues values = new ContentValues();
        // A null position leaves the stored one untouched, so updatePosition(5, null, t) changes
        // only enter_time.
        if (viewPosition != null) {
            values.put(HistoryColumn.viewposition.name(), viewPosition);
        }
        values.put(HistoryColumn.enter_time.name(), time);
        return getWritableDatabase().update(TABLE, values, HistoryColumn.gid.name() + "=?",
                new String[]{String.valueOf(gid)});
    }
}
