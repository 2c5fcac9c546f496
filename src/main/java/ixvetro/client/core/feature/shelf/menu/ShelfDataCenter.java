/*
 * One shared instance that combines the shelf database with small preferences files and in-memory
 * lists. loadRecords turns each database book into a row and, as a side effect, refreshes
 * hasPendingDownload. getLocalBookPath and getUnsyncedBookCount query the database again on every
 * call. New-book marks and open times live in separate preferences files, and recommendBooks is
 * guarded by its own lock.
 */
package ixvetro.client.core.feature.shelf.menu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.novel.sdk.base.context.AppContext;
import ixvetro.client.core.feature.shelf.ShelfBookRecord;
import ixvetro.client.core.feature.shelf.sync.SyncManager;
import ixvetro.client.core.reader.model.OfflineBook;
import ixvetro.client.core.reader.model.ShelfPromoInfo;
import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.common.book.ReadingBook;
import novel.core.reader.story.model.ChapterInfo;
import novelreader.engine.app.ui.shelf.adapter.ShelfAdapter;

/**
 * The shelf's state beside its database: the rows it shows, the books marked new ("novel_new_books"), the
 * recommended books, the welfare promotions and whether a download is still running.
 */
public class ShelfDataCenter {
    private static final ShelfDataCenter INSTANCE = new ShelfDataCenter();

    /**
     * Volatile, so a thread that reads it sees the value from the most recent loadRecords.
     */
    public volatile boolean hasPendingDownload;
    public ShelfAdapter editAdapter;
    public final List<ShelfBookRecord> recommendBooks = new ArrayList<>();
    public volatile ShelfPromoInfo promoInfo;

    public static ShelfDataCenter getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences newBooks() {
        return AppContext.get().getSharedPreferences("novel_new_books", 0);
    }

    /** The shelf's rows, one per book of the database, in shelf order; notes whether a download still runs. */
    public List<ShelfBookRecord> loadRecords() {
        List<ShelfBookRecord> records = new ArrayList<>();
        boolean pending = false;
        for (ReadingBook book : BookDbManager.getInstance().getShelfBooks()) {
            ShelfBookRecord record = new ShelfBookRecord();
            record.gid = book.gid;
            // Both name, declared by the ShelfItem base, and bookName get the book's name.
            record.name = book.bookName;
            record.bookName = book.bookName;
            record.downloadId = book.downloadId;
            if (book instanceof ChapterInfo) {
                ChapterInfo online = (ChapterInfo) book;
                record.coverUrl = online.coverUrl;
                record.sourceType = online.sourceType;
                // Only an online book gets a cover, source and update info, and its update mark is
                // on only when shelfFlag is exactly 1.
                record.hasUpdate = online.shelfFlag == 1;
                record.updateInfo = online.lastChapter;
            } else if (book instanceof OfflineBook) {
                // Example: status 192 sets downloadState 1 and marks a pending download, 193 gives
                // 2 without marking one, and any other status gives 0.
                int status = book.downloadStatus;
                pending |= status == 190 || status == 192;
                record.downloadState = status == 192 || status == 190 ? 1 : status == 193 ? 2 : 0;
            }
            records.add(record);
        }
        // Written once after the loop, so an empty shelf sets it false.
        hasPendingDownload = pending;
        return records;
    }

    public String getLocalBookPath(long gid) {
        // Scans every shelf book; the first book with the gid wins, and null means the gid is not
        // on the shelf.
        for (ReadingBook book : BookDbManager.getInstance().getShelfBooks()) {
            if (book.gid == gid) {
                return book.filePath;
            }
        }
        return null;
    }

    /** The row's download line: "已暂停" for a paused download (193), else the kilobytes downloaded. */
    public String getDownloadUpdateInfo(long gid, long downloadedSize, int errorCode) {
        // Integer division truncates, so 1536 bytes shows "1K" and anything under 1024 shows "0K";
        // errorCode 193 wins over the size.
        return errorCode == 193 ? "已暂停" : (downloadedSize / 1024) + "K";
    }

    /** The book was opened from the shelf: its update mark is gone. */
    public void onBookOpened(Context context, long gid) {
        // Stores the open time under the gid's text in novel_book_opened, and opening the book
        // again overwrites it.
        context.getSharedPreferences("novel_book_opened", 0).edit()
                .putLong(String.valueOf(gid), System.currentTimeMillis()).apply();
    }

    public boolean isNewBook(long gid) {
        return newBooks().getBoolean(String.valueOf(gid), false);
    }

    public void setNewBook(long gid, boolean isNew) {
        newBooks().edit().putBoolean(String.valueOf(gid), isNew).apply();
    }

    /** Puts a recommended book on the shelf; false when its row could not be written. */
    public boolean addRecommendBook(ChapterInfo book) {
        // The database write comes first, so a failed save leaves recommendBooks untouched.
        if (!BookDbManager.getInstance().saveBook(book, false)) {
            return false;
        }
        ShelfBookRecord record = new ShelfBookRecord();
        record.gid = book.gid;
        record.bookName = book.bookName;
        // Locked on the list itself, so readers must take the same lock to iterate it.
        synchronized (recommendBooks) {
            recommendBooks.add(record);
        }
        return true;
    }

    public ShelfPromoInfo getPromoInfo(Context context) {
        // Returns whatever was last assigned to promoInfo, possibly null; the context is not used.
        return promoInfo;
    }

    /** The shelf books the last cloud sync did not find in the account. */
    public int getUnsyncedBookCount() {
        // A set, so a gid that appears twice on the shelf counts once. Before any sync result, or
        // after clearResult, every shelf book counts.
        Set<Long> gids = new HashSet<>();
        for (ReadingBook book : BookDbManager.getInstance().getShelfBooks()) {
            if (!SyncManager.getInstance().isSynced(book.gid)) {
                gids.add(book.gid);
            }
        }
        return gids.size();
    }
}
