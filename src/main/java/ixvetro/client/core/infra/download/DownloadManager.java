/*
 * Writes a book download's status straight into the shelf database table. Pause, resume and
 * restart each set a fixed status code on every row whose download_id matches.
 */
package ixvetro.client.core.infra.download;

import android.content.ContentResolver;
import android.content.Context;

import novel.core.reader.business.base.db.BookDbManager;

import engine.reader.sdk.storage.schema.BookColumn;

/**
 * The shelf's control of its book downloads: pausing, resuming and restarting one writes the download's
 * status (193 paused, 192 running, 190 pending) on its shelf row.
 */
public class DownloadManager {
    public final ContentResolver resolver;
    public final String packageName;

    public DownloadManager(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        this.packageName = packageName;
    }

    public void pauseDownload(long downloadId) {
        setStatus(downloadId, 193);
    }

    public void resumeDownload(long downloadId) {
        setStatus(downloadId, 192);
    }

    /**
     * Sets the pending status 190 on the matching rows.
     */
    public void restartDownload(Context context, long downloadId) {
        setStatus(downloadId, 190);
    }

    private void setStatus(long downloadId, int status) {
        android.content.ContentValues values = new android.content.ContentValues();
        // The column names come from the BookColumn enum names, so the values and the where clause
        // stay tied to the schema's enum.
        values.put(BookColumn.download_status.name(), status);
        // The id is bound as a "?" argument. Every row with that download_id is updated; if none
        // matches, nothing changes and no error is raised.
        BookDbManager.getInstance().getWritableDatabase().update(BookDbManager.TABLE, values,
                BookColumn.download_id.name() + "=?", new String[]{String.valueOf(downloadId)});
    }
}
