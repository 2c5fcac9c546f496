/*
 * Checks what DeleteDownloadsTask does for each gid in its map. It deletes the shelf rows that
 * match both that gid and the mapped download id, and it removes that download from
 * DownloadManager. It also marks the book database as changed.
 */
package app.novel.freetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import novel.core.reader.business.base.db.BookDbManager;

@RunWith(RobolectricTestRunner.class)
public class DeleteDownloadsTaskTest {
    private static void shelfRow(long gid, long downloadId) {
        ContentValues row = new ContentValues();
        row.put("gid", gid);
        row.put("download_id", downloadId);
        BookDbManager.getInstance().getWritableDatabase().insert(BookDbManager.TABLE, null, row);
    }

    @Test
    public void deletesTheDownloadedBooksRowAndDownload() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the singleton gives this test a new database instance for the fresh app.
        BookDbManager.instance = null;
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/book.txt")));
        // Three rows: (5, id), (5, id+1) and (6, id). With the map 5 → id, only the first row
        // matches both columns, so (5, id+1) and (6, id) must survive.
        shelfRow(5, downloadId);
        shelfRow(5, downloadId + 1);
        shelfRow(6, downloadId);

        HashMap<Long, Long> map = new HashMap<>();
        map.put(5L, downloadId);
        new DeleteDownloadsTask(FreeTimeManager.getInstance(), map).run();
        CountDownLatch done = new CountDownLatch(1);
        // An empty task queued on the same executor serves as a barrier. Once it has counted down,
        // within 5 seconds, the delete queued before it is taken as done.
        BookDbManager.getInstance().executeAsync(done::countDown, null);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        try (Cursor left = BookDbManager.getInstance().getReadableDatabase().rawQuery(
                "SELECT gid, download_id FROM " + BookDbManager.TABLE + " ORDER BY gid, download_id", null)) {
            // Ordered by gid and then download id, the remaining rows are (5, id+1) and then (6,
            // id).
            assertEquals(2, left.getCount());
            left.moveToFirst();
            assertEquals(downloadId + 1, left.getLong(1));
            left.moveToNext();
            assertEquals(6, left.getLong(0));
        }
        try (Cursor gone = downloads.query(new DownloadManager.Query().setFilterById(downloadId))) {
            assertEquals(0, gone.getCount());
        }
        assertTrue(BookDbManager.getInstance().changed);
    }
}
