package novel.core.reader.business.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import engine.reader.sdk.storage.schema.BookColumn;

import novel.core.reader.story.model.ChapterInfo;

import runtime.app.novel.util.AppRuntime;

/**
 * The book shelf database: one row per shelf book, with its read progress. Writes queued with
 * executeAsync run in order on one database thread; changed tells that the shelf was written.
 */
public class BookDbManager extends SQLiteOpenHelper {
    public static final String TABLE = "bookshelf";
    public static BookDbManager instance;

    public volatile boolean changed;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BookDbManager(Context context) {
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
        executor.execute(() -> {
            task.run();
            if (done != null) {
                done.run();
            }
        });
    }

    public ChapterInfo findByTxtId(String txtId) {
        return find(BookColumn.txtid.name() + "=?", new String[]{String.valueOf(txtId)});
    }

    public ChapterInfo getShelfBook(long gid) {
        return find(BookColumn.gid.name() + "=?", new String[]{String.valueOf(gid)});
    }

    private ChapterInfo find(String selection, String[] args) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{BookColumn.booktype.name(),
                BookColumn.extra_info.name(), BookColumn.read_mode.name()}, selection, args, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ChapterInfo info = new ChapterInfo();
            info.bookType = cursor.getInt(0);
            info.extraInfo = cursor.getString(1);
            info.readMode = cursor.getInt(2);
            return info;
        }
    }

    /** Puts a book on the shelf (a row with its gid and book type); false when the row could not be written. */
    public boolean addShelfBook(long gid, int bookType) {
        ContentValues values = new ContentValues();
        values.put(BookColumn.gid.name(), gid);
        values.put(BookColumn.booktype.name(), bookType);
        changed = true;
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
        update(values, bookType, gid);
    }

    public void updateProgressWithType(int bookType, String progress, String position, String chapterTitle, long gid,
            int chapterType, float chapterProgress, String chapterId) {
        ContentValues values = progressValues(progress, position, chapterTitle);
        values.put(BookColumn.chapter_type.name(), chapterType);
        values.put(BookColumn.chapter_progress.name(), chapterProgress);
        values.put(BookColumn.chapter_id.name(), chapterId);
        update(values, bookType, gid);
    }

    private void update(ContentValues values, int bookType, long gid) {
        changed = true;
        getWritableDatabase().update(TABLE, values, BookColumn.gid.name() + "=? AND " + BookColumn.booktype.name() + "=?",
                new String[]{String.valueOf(gid), String.valueOf(bookType)});
    }
}
