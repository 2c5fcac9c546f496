/*
 * Singleton that maps a book's gid to its shelf download through StoryDataManager, then pauses,
 * deletes or resumes that download with a DownloadManager made for each call. It also holds the
 * current gid and cid as text, which DownloadCompleteHandler compares against finished downloads.
 */
package novel.core.lib.base.app.config;

import android.content.Context;

import ixvetro.client.core.infra.download.DownloadManager;
import ixvetro.client.core.reader.model.OfflineBook;
import novel.core.base.feature.reader.data.StoryDataManager;
import novel.core.lib.common.env.NovelEnv;

/**
 * The reader's side of a book's download on the shelf: while the book is read its download is paused or
 * resumed (the shelf row's download status), the book's first open is kept, and the book and chapter being
 * read are known.
 */
public final class BookDownloader {
    private static final BookDownloader INSTANCE = new BookDownloader();
    /** The book (gid) and chapter (cid) being read; "" for none. */
    public String currentGid = "";
    public String currentCid = "";

    private BookDownloader() {
    }

    public static BookDownloader getInstance() {
        return INSTANCE;
    }

    /** The shelf download of the book, or -1 when it has none. */
    private static long downloadIdOf(long gid) {
        // Linear scan over the download list; the first book with the gid wins, so a duplicate gid
        // later in the list is never used.
        for (OfflineBook book : StoryDataManager.getInstance().getDownloadBooks()) {
            if (book.gid == gid) {
                return book.downloadId;
            }
        }
        return -1L;
    }

    /** Pauses the book's download; with delete, the download and its file are forgotten. */
    public void cancel(long gid, boolean delete) {
        long downloadId = downloadIdOf(gid);
        // Ids of zero or less, including the -1 for no download, make this a no-op.
        if (downloadId <= 0) {
            return;
        }
        if (delete) {
            StoryDataManager.getInstance().deleteDownload(true, downloadId);
        } else {
            Context context = NovelEnv.getAppContext();
            // Uses the application context, unlike resume, which takes the caller's context.
            new DownloadManager(context.getContentResolver(), context.getPackageName()).pauseDownload(downloadId);
        }
    }

    /** Lets the book's paused download run again. */
    public void resume(Context context, long gid) {
        long downloadId = downloadIdOf(gid);
        if (downloadId > 0) {
            new DownloadManager(context.getContentResolver(), context.getPackageName()).resumeDownload(downloadId);
        }
    }

    /** The book is read now; its first open in this reader session is kept as its last open. */
    public void record(Context context, long gid, boolean first) {
        // Only the gid is updated; currentCid keeps whatever setCurrent stored last.
        currentGid = String.valueOf(gid);
        if (first) {
            // The book is marked opened only when first is true; later calls just update
            // currentGid.
            StoryDataManager.getInstance().markBookOpened(gid);
        }
    }

    public void setCurrent(String gid, String cid) {
        currentGid = gid;
        currentCid = cid;
    }
}
