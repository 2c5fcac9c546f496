/*
 * Turns a catalog network response into a reader Chapter and reports the outcome to the reader
 * through DeviceState under requestId. Both callbacks first log elapsed time since startTime. On
 * success each non-null ResourceItem becomes a Page with JSON payload, notes, version and order;
 * when at least one page results, the catalog is cached and the reader gets status 0 with the
 * Chapter. A network error reports code -131, and a null or empty catalog reports -133; both send
 * status 1 with no arguments.
 */
package app.story.loader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.List;

import novel.base.build.text.StringHelper;
import novel.core.reader.stat.log.ReaderStatistics;
import app.story.loader.model.Catalog;
import novel.core.reader.story.model.ResourceItem;
import app.story.loader.net.callback.ResultCallback;
import reader.info.BookInfo;
import host.novel.reader.book.DeviceState;
import reader.model.Chapter;
import reader.model.PageNotes;

public class CatalogLoadCallback implements ResultCallback {


   public final DataServiceCallbackImpl dataCallback;
    /**
     * Subtracted from the current time to get the elapsed milliseconds reported in both callbacks.
     */
    public final long startTime;
    public final BookInfo chapter;
    /**
     * Passed to notifyReader so the reader can match this result to its request.
     */
    public final long requestId;
    public final String bookId;
    public final String sourceTag;

    @Override
    public void onError() {
        // Appending "" turns the elapsed millisecond count into the string the statistics call
        // takes.
        ReaderStatistics.reportEvent("request_return", "chapter", System.currentTimeMillis() - this.startTime + "", this.chapter.bookId, "");
        boolean debug = DataServiceCallbackImpl.debugEnabled;
        ReaderStatistics.reportError("-131", "net exception in chapter", this.chapter.bookId, "");
        // Status 1 with an empty argument array tells the reader the request failed.
        DeviceState.getInstance(DataServiceCallbackImpl.getContext(this.dataCallback)).notifyReader(this.requestId, 1, new Object[0]);
    }

    @Override
    public void onSuccess(Object obj) {
        Catalog catalog = (Catalog) obj;
        // Logged before any check, so even a null or empty catalog records its elapsed time.
        ReaderStatistics.reportEvent("request_return", "chapter", System.currentTimeMillis() - this.startTime + "", this.chapter.bookId, "");
        if (catalog != null) {
            List<ResourceItem> items = catalog.getItems();
            // A null or empty item list skips the loop and falls through to the -133 failure path.
            if (items != null && items.size() > 0) {
                // The Chapter uses the bookId constructor argument, while statistics and caching
                // use this.chapter.bookId.
                Chapter chapter = new Chapter(this.bookId, catalog.isValid(), null);
                for (ResourceItem resourceItem : items) {
                    // Null entries are skipped and add no page.
                    if (resourceItem != null) {
                        String[] keys = {"cid", "url"};
                        String[] values = {resourceItem.getChapterId(), resourceItem.getUrl()};
                        // The chapter id and url are packed into a JSON string that becomes the
                        // page's payload.
                        String jSONObject = AppSettings.toJson(keys, values);
                        reader.model.Page page = new reader.model.Page(resourceItem.getChapterId(), resourceItem.getTitle(), jSONObject, 1);
                        // Note start and end positions are stored as strings.
                        page.notes = new PageNotes(resourceItem.getChapterId(), String.valueOf(resourceItem.getNoteStart()), String.valueOf(resourceItem.getNoteEnd()), resourceItem.getNoteText(), resourceItem.getNoteType(), resourceItem.getNoteExtra(), null);
                        page.version = resourceItem.getVersion();
                        page.order = resourceItem.getOrder();
                        chapter.addPage(page);
                    }
                }
                // If every item was null, for example items [null, null], the count stays 0 and
                // the code reaches the -133 error below.
                if (chapter.getPageCount() > 0) {
                    if (DataServiceCallbackImpl.debugEnabled) {
                        StringBuilder r = StringHelper.newBuilder("onOnlineDirectoryLoading onSuccess directory size: ");
                        r.append(chapter.getPageCount());
                        r.toString();
                    }
                    // The catalog is cached before the reader is told of success.
                    AppSettings.cacheCatalog(this.chapter.bookId, "", this.sourceTag, catalog, 2, true, catalog.isValid());
                    DeviceState.getInstance(DataServiceCallbackImpl.getContext(this.dataCallback)).notifyReader(this.requestId, 0, new Object[]{chapter});
                    return;
                }
            }
        }
        boolean debug = DataServiceCallbackImpl.debugEnabled;
        // Reached when the catalog is null, has no items, or yields no pages.
        ReaderStatistics.reportError("-133", "parse catalog null in chapter", this.chapter.bookId, "");
        DeviceState.getInstance(DataServiceCallbackImpl.getContext(this.dataCallback)).notifyReader(this.requestId, 1, new Object[0]);
    }

    public CatalogLoadCallback(DataServiceCallbackImpl dataServiceCallbackImpl, long startTime, BookInfo bookInfo, long requestId, String bookId, String sourceTag) {
        this.dataCallback = dataServiceCallbackImpl;
        this.startTime = startTime;
        this.chapter = bookInfo;
        this.requestId = requestId;
        this.bookId = bookId;
        this.sourceTag = sourceTag;
    }
}
