/*
 * Feeds reading-progress intents to ProgressReceiver and checks which shelf row is written and
 * with what values. The write happens off the test thread, so tests poll the row through
 * awaitProgress. A broadcast announcing the change follows the write. Invalid intents never touch
 * the table.
 */
package app.story.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import novel.core.reader.business.base.db.BookDbManager;

@RunWith(RobolectricTestRunner.class)
public class ReadProgressTest {
    private Application app;
    private final ProgressReceiver receiver = new ProgressReceiver();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both singletons are cleared, so each test starts with a fresh database and no current
        // book.
        BookDbManager.instance = null;
        ReaderSession.getInstance().currentBook = null;
    }

    /**
     * Returns the inserted row id, which row() and awaitProgress use as _id.
     */
    private long shelf(long gid, String txtId, int downloadId, int bookType, int readMode, String extra) {
        ContentValues row = new ContentValues();
        row.put("gid", gid);
        row.put("txtid", txtId);
        row.put("download_id", downloadId);
        row.put("booktype", bookType);
        row.put("read_mode", readMode);
        row.put("extra_info", extra);
        return BookDbManager.getInstance().getWritableDatabase().insert(BookDbManager.TABLE, null, row);
    }

    /**
     * Carries every extra the receiver reads. Tests vary only the id, type and progress, or
     * overwrite one extra afterwards.
     */
    private static Intent progress(String bookId, int type, float progress) {
        return new Intent()
                .putExtra("book_info_id", bookId)
                .putExtra("book_info_type", type)
                .putExtra("book_info_read_position", "rps:3_120")
                .putExtra("book_info_read_progress", progress)
                .putExtra("book_info_current_chapter", "Chapter 3")
                .putExtra("book_info_current_chapter_type", 2)
                .putExtra("book_info_chapter_progress", 0.5f)
                .putExtra("book_info_current_chapter_id", "c3");
    }

    private String[] row(long id) {
        try (Cursor c = BookDbManager.getInstance().getReadableDatabase().query(BookDbManager.TABLE,
                new String[]{"read_progress", "read_position", "current_chapter", "chapter_type"}, "_id=?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            c.moveToFirst();
            return new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)};
        }
    }

    /** Waits for the background write to reach the row. */
    private String[] awaitProgress(long id) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart, which is about five seconds in all.
        for (int i = 0; i < 250 && row(id)[0] == null; i++) {
            Thread.sleep(20);
        }
        // The extra 50 ms and the idled main looper let the broadcast that follows the write go
        // out before the caller inspects it.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return row(id);
    }

    @Test
    public void theReadersProgressReachesTheShelfBookAndIsAnnounced() throws Exception {
        long book = shelf(42, null, 3, 0, 0, null);
        long otherType = shelf(42, null, 3, 2, 0, null);

        receiver.handleProgressUpdate(app, progress("42", 0, 37.5f));

        String[] saved = awaitProgress(book);
        assertEquals("37.5", saved[0]);
        assertEquals("rps:3_120", saved[1]);
        assertEquals("Chapter 3", saved[2]);
        // Both rows share gid 42, but only the booktype 0 row is written.
        assertNull(row(otherType)[0]);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent update = sent.get(sent.size() - 1);
        // The last broadcast must carry category 6 and be limited to the app's own package.
        assertEquals("com.baidu.searchbox.story.progress.UPDATE", update.getAction());
        assertEquals(6, update.getIntExtra("category_key", 0));
        assertEquals(app.getPackageName(), update.getPackage());
    }

    @Test
    public void incompleteRequestsAreIgnoredAndProgressOver100IsStoredAsZero() throws Exception {
        long book = shelf(7, null, 1, 1, 0, null);
        // Each call lacks one required value: an empty id, type -1, NaN progress, an empty
        // position, or no intent at all. None may write.
        receiver.handleProgressUpdate(app, progress("", 0, 10f));
        receiver.handleProgressUpdate(app, progress("7", -1, 10f));
        receiver.handleProgressUpdate(app, progress("7", 0, Float.NaN));
        receiver.handleProgressUpdate(app, progress("7", 0, 10f).putExtra("book_info_read_position", ""));
        receiver.handleProgressUpdate(app, null);
        // Nothing can be awaited, so a fixed 200 ms passes before checking that no write arrived.
        Thread.sleep(200);
        assertNull(row(book)[0]);

        receiver.handleProgressUpdate(app, progress("7", 0, 150f));
        // 150 is above 100 and is stored as 0.0.
        assertEquals("0.0", awaitProgress(book)[0]);
    }

    @Test
    public void aLocalTextBookIsWrittenOnlyWhenItsRowExists() throws Exception {
        long text = shelf(0, "t-9", -1, 5, 0, null);
        // Only the t-9 row exists, so only it gets 64.0, and the count below confirms that exactly
        // one row has progress.
        receiver.handleProgressUpdate(app, progress("t-missing", 4, 20f));
        receiver.handleProgressUpdate(app, progress("t-9", 4, 64f));
        assertEquals("64.0", awaitProgress(text)[0]);
        try (Cursor c = BookDbManager.getInstance().getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + BookDbManager.TABLE + " WHERE read_progress IS NOT NULL", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void aHijackedChapterKeepsItsTitleInTheExtraJsonAndReadMode1StoresTheChapterType() throws Exception {
        long book = shelf(88, null, 2, 3, 1, "{\"src\":\"web\"}");
        receiver.handleProgressUpdate(app, progress("88", 1, 12f));

        String[] saved = awaitProgress(book);
        // With read_mode 1 and an existing extra_info, current_chapter holds JSON: the original
        // keys plus the chapter id and title taken from the intent.
        JSONObject title = new JSONObject(saved[2]);
        assertEquals("web", title.getString("src"));
        assertEquals("c3", title.getString("hijack_chapter_id"));
        assertEquals("Chapter 3", title.getString("hijack_current_chapter_title"));
        // This is the intent's book_info_current_chapter_type.
        assertEquals("2", saved[3]);
        assertTrue(BookDbManager.getInstance().changed);
    }
}
