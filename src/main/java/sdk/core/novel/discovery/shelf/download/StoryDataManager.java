/*
 * One eagerly created shared instance; runTask hands work to BookDbManager.executeAsync, and a
 * single download dao serves every removal.
 */
package sdk.core.novel.discovery.shelf.download;

import novel.core.reader.business.base.db.BookDbManager;

/**
 * The shelf's downloaded books: their record deletes run in order on the shelf database's thread,
 * their downloads go through the download dao; pendingNotify tells that the shelf changed.
 */
public class StoryDataManager {
    private static final StoryDataManager INSTANCE = new StoryDataManager();

    /**
     * Volatile, so a value written on the database thread is seen by threads that read it.
     */
    public volatile boolean pendingNotify;
    public final DownloadDao downloadDao = new DownloadDao();

    public static StoryDataManager getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the shelf database's thread, then done (if any). */
    public void runTask(Runnable task, Runnable done) {
        BookDbManager.getInstance().executeAsync(task, done);
    }
}
