/*
 * Runs when the catalog refresh request returns; start is when it was sent, so both outcomes log
 * the elapsed time first. On success it reads and replaces DataServiceCallbackImpl.catalogInfo, a
 * static shared with the data service, and pushes the new catalog to the reader only when it
 * differs. An error only logs.
 */
package novel.core.reader.story;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.story.loader.AppSettings;
import app.story.loader.model.Catalog;
import app.story.loader.net.callback.ResultCallback;
import novel.base.build.text.StringHelper;
import novel.core.reader.stat.log.ReaderStatistics;
import reader.info.BookInfo;

/**
 * The server's answer to the background refresh of a catalog the reader already got from its file: the answer is
 * merged into the stored catalog (a paid book's entries are replaced when the server sends them all, other books
 * keep theirs) and written back; when it changed the catalog key, the reader gets the new catalog and reloads.
 */
public class ChapterResultCallback implements ResultCallback {
    public final long start;
    public final BookInfo book;
    public final DataServiceCallbackImpl.CatalogCallback callback;
    public final boolean needBuy;
    public final String lastCid;
    public final Context context;

    public ChapterResultCallback(long start, BookInfo book, DataServiceCallbackImpl.CatalogCallback callback,
            boolean needBuy, String lastCid, Context context) {
        this.start = start;
        this.book = book;
        this.callback = callback;
        this.needBuy = needBuy;
        this.lastCid = lastCid;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        ReaderStatistics.reportEvent("request_return", "chapter", (System.currentTimeMillis() - start) + "", book.bookId, lastCid);
        Catalog update = (Catalog) result;
        Catalog local = DataServiceCallbackImpl.catalogInfo;
        // Null or empty answer: nothing is merged or written and the stored catalog stays.
        if (update == null || update.getItems().isEmpty()) {
            return;
        }
        // The merge mode follows needBuy, paid books taking the replacing mode the class comment
        // describes; the book id is set on the result before it is written and shared.
        Catalog merged = AppSettings.mergeCatalog(local, "", update, needBuy ? 0 : 2, true, update.isValid(), false);
        merged.setBookId(book.bookId);
        DataServiceCallbackImpl.writeBookDirectory(merged, book.bookId);
        // Read from local, which still holds the catalog from before this answer.
        String oldKey = local != null ? local.getCatalogKey() : null;
        DataServiceCallbackImpl.catalogInfo = merged;
        // Example: same key, local 120 entries, merged 121, reloads; same key and 120 entries on
        // both sides, only the stored copy changes.
        if (!TextUtils.equals(oldKey, merged.getCatalogKey()) || local == null || local.getItems().size() != merged.getItems().size()) {
            DataServiceCallbackImpl.setCatalog(AppSettings.transferCatalog(merged));
            DataServiceCallbackImpl.notifyCatalogLoadFinished2(context, callback, true);
            // notifyCatalogLoadFinished2 clears needReload: set after it, the reader's next catalog load restarts.
            DataServiceCallbackImpl.needReload = true;
            StringHelper.logNotice("reload", book.bookId);
        }
    }

    @Override
    public void onError() {
        ReaderStatistics.reportEvent("request_return", "chapter", (System.currentTimeMillis() - start) + "", book.bookId, lastCid);
        ReaderStatistics.reportError("-132", "net exception in catalog refresh", book.bookId, lastCid);
    }
}
