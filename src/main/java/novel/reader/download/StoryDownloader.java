/*
 * Queues a story file with the system DownloadManager and returns its download id. When the
 * caller's values carry a gid, it also stores that id on the matching row of the book table. A
 * single instance is created lazily under the class lock and keeps only the application context.
 * The database's changed flag is raised only when the update really touched a row.
 */
package novel.reader.download;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import novel.core.reader.business.base.db.BookDbManager;

/**
 * Downloads story files through the system download manager; a book's shelf row (by the values'
 * gid) keeps the download's id.
 */
public class StoryDownloader {
    public static final String TAG = "StoryDownloader";
    private static StoryDownloader instance;
    private final Context context;

    private StoryDownloader(Context context) {
        // Holding the application context rather than the caller's lets the singleton outlive
        // whatever screen first asked for it without keeping that screen alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads asking at once cannot each build an instance; the context passed
     * on later calls is ignored.
     */
    public static synchronized StoryDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new StoryDownloader(context);
        }
        return instance;
    }

    public static boolean isDebugEnabled() {
        // True only when the platform log level set for the "StoryDownloader" tag is DEBUG or
        // lower.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** Starts the download; its id, or -1 without a url. */
    public long startDownload(String url, String contentDisposition, String mimeType, ContentValues values) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        // The title is the file name that URLUtil guesses from the url, the Content-Disposition
        // header and the mime type.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
        long id = manager.enqueue(request);
        // A null values object, or one whose gid is missing or not convertible to a long, leaves
        // the book table untouched; the id is still returned.
        Long gid = values != null ? values.getAsLong("gid") : null;
        if (gid != null) {
            ContentValues row = new ContentValues();
            row.put("download_id", id);
            BookDbManager db = BookDbManager.getInstance();
            // Rows are matched by gid as a bound argument; when no row has that gid the download
            // still runs, nothing records its id and changed keeps its old value.
            if (db.getWritableDatabase().update(BookDbManager.TABLE, row, "gid=?", new String[] {String.valueOf(gid)}) > 0) {
                db.changed = true;
            }
        }
        return id;
    }
}
