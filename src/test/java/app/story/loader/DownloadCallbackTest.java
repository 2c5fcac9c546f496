/*
 * Runs DownloadCallback against a DownloadHelper built for shelf book gid 7. A matching catalog
 * must enqueue a system download, record its id on the shelf row and set auto-buy. A mismatching
 * catalog or an error must start nothing. Each test checks that startRequest accepts the chapter
 * again afterwards, so every path releases the open request.
 */
package app.story.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.story.loader.model.Catalog;
import novel.core.base.feature.reader.data.StoryDataManager;
import novel.core.reader.business.base.db.BookDbManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadCallbackTest {
    private Context app;
    private DownloadHelper helper;
    private final List<Integer> failures = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton gives each test a fresh database instance before the gid 7 row is
        // inserted.
        BookDbManager.instance = null;
        ContentValues row = new ContentValues();
        row.put("gid", 7L);
        BookDbManager.getInstance().getWritableDatabase().insert(BookDbManager.TABLE, null, row);
        ContentValues values = new ContentValues();
        values.put("gid", 7L);
        values.put("download_url", "http://localhost/story/7/12.txt");
        values.put("key_content_disposition", "attachment; filename=12.txt");
        // The handler runs on the main looper, so failures fills only when that looper is idled.
        helper = new DownloadHelper(app, values, new Handler(Looper.getMainLooper(), m -> failures.add(m.what)));
    }

    /**
     * Reads the gid 7 row's download_id, where the DownloadManager id of an enqueued download is
     * stored.
     */
    private static long shelfDownloadId() {
        try (Cursor c = BookDbManager.getInstance().getReadableDatabase().rawQuery(
                "SELECT download_id FROM " + BookDbManager.TABLE + " WHERE gid = ?", new String[] {"7"})) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void checkedCatalogStartsTheDownloadAndAutoBuy() {
        assertTrue(helper.startRequest(12L));
        // A second request for the same chapter is refused while the first is still open.
        assertFalse(helper.startRequest(12L));
        new DownloadCallback(helper, 12L, true, 30L, true).onSuccess(new Catalog("12"));

        long id = shelfDownloadId();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor c = downloads.query(new DownloadManager.Query().setFilterById(id))) {
            assertTrue(c.moveToFirst());
            assertEquals("http://localhost/story/7/12.txt", c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
        }
        assertEquals("1", StoryDataManager.getInstance().getAutoBuy(12));
        assertTrue(helper.startRequest(12L));
    }

    @Test
    public void wrongCatalogOrErrorStartsNothing() {
        helper.startRequest(13L);
        // The catalog is for chapter 12 while the callback is for 13, and the third argument is
        // null.
        new DownloadCallback(helper, 13L, null, 30L, true).onSuccess(new Catalog("12"));
        assertEquals(-1, shelfDownloadId());
        assertNull(StoryDataManager.getInstance().getAutoBuy(13));
        assertTrue(helper.startRequest(13L));

        new DownloadCallback(helper, 13L, true, 30L, true).onError();
        // onError posts to the handler, and idling the main looper delivers exactly one message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures.size());
        assertTrue(helper.startRequest(13L));
    }
}
