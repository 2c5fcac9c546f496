/*
 * Supplies the reader engine with a book's catalog and chapter text, as both its event listener
 * and its data service. startReading picks one source for the catalog: the catalog already in
 * memory, a chapter index built from a local TXT file, the saved catalog file, or a server
 * request. Most of these paths end in notifyCatalogLoadFinished2, which answers the caller's
 * CatalogCallback and, when a reader book handle is set, the reader itself. onPageRender serves
 * each chapter from one of several sources: offline files, the local TXT file, the static
 * chapterCache, or a network slot whose callback receives the response. The catalog state is held
 * in static fields, so every instance works on one shared book at a time.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.example.novelaarmerge.R$string;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.json.JSONException;
import org.json.JSONObject;

import host.bridge.api.bus.event.CallbackDispatcher;
import novel.base.build.text.StringHelper;
import sdk.core.novel.service.app.AppContext;
import novel.core.reader.common.book.ReadingBook;
import novel.core.reader.module.offline.book.guard.ContentGuard;
import novel.core.reader.util.runtime.thread.AppUtils;
import reader.model.BookItem;
import reader.model.Chapter;
import reader.model.Page;
import reader.model.ReaderListener;
import reader.model.PageNotes;
import reader.model.SpecialPage;
import novel.core.base.feature.reader.NovelLogger;
import novel.core.reader.stat.log.ReaderStatistics;
import novel.newact.ReaderPvReporter;
import novel.core.base.feature.reader.data.StoryDataManager;
import app.story.loader.AppSettings;
import app.story.loader.CatalogLoadCallback;
import novel.core.reader.story.ChapterDownloadTask;
import app.story.loader.ChapterIndex;
import novel.core.reader.story.ChapterIndexLoader;
import app.story.loader.ChapterItem;
import novel.core.reader.story.ChapterLoadTask;
import novel.core.reader.story.ChapterResultCallback;
import app.novel.reader.data.loader.ReaderDataService;
import app.story.loader.ContentLoadCallback;
import novel.core.reader.story.PayHintRunnable;
import app.story.loader.ReaderFileUtils;
import novel.core.reader.story.ReaderSdkManager;
import app.story.loader.ResourceListCallback;
import app.story.loader.StringCache;
import novel.core.reader.story.WriteDirectoryTask;
import novel.core.reader.story.cache.ChapterCacheTracker;
import sdk.novel.core.util.time.TimeFormatUtil;
import ixvetro.client.core.reader.model.OfflineBook;
import novel.core.reader.story.model.ChapterInfo;
import novel.core.reader.story.model.ContentResponse;
import novel.core.reader.story.model.ResourceItem;
import app.story.loader.model.Catalog;
import novel.core.reader.story.task.AdSlot2;
import novel.core.reader.story.task.CatalogRequest;
import novel.core.reader.story.task.ResourceListener;
import app.core.utils.NetworkUtils;
import app.story.loader.net.callback.ResultCallback;
import novel.core.reader.story.track.ReadingTracker;
import ixvetro.core.novel.util.NovelUtils;

import shell.reader.sdk.extra.ExtraParser;
import shell.reader.sdk.extra.runtime.ReaderRuntime;
import reader.info.BookInfo;
import host.novel.reader.book.DeviceState;
import vendor.core.novel.business.ui.toast.ToastHelper;

public class DataServiceCallbackImpl implements ReaderListener, ReaderDataService {

    /**
     * Copied from a build-environment flag. In this class it only gates debug string building and
     * some empty branches.
     */
    public static final boolean debugEnabled = sdk.core.novel.browser.env.AppContext.DEBUG;

    /**
     * The raw catalog model, read from the saved catalog file or returned by the server.
     * AppSettings.transferCatalog converts it into catalog. startReading sets it to null before
     * loading a different book.
     */
    public static Catalog catalogInfo;

    /**
     * The reader-facing catalog of the current book. preloadFirstChapter treats page 0 as the
     * first chapter, and startReading reuses this object when its cid equals the requested gid.
     */
    public static Chapter catalog;

    /**
     * Set when the last catalog load failed. notifyCatalogLoadFinished2 reads it to choose between
     * onSuccess and onFailure, and onChapterLoad reads it to retry from the server.
     */
    public static boolean catalogError;

    /**
     * The reader's book handle, stored by onReadStart and onChapterLoad. The value -1 means none.
     * notifyCatalogLoadFinished2 reaches the reader only while this is positive, and startReading
     * resets it to -1 unless needReload is set.
     */
    public static long bookId = -1;

    /**
     * Set before each server catalog request and again after a successful merge.
     * notifyCatalogLoadFinished2 clears it. While it is true, startReading keeps bookId and
     * onChapterLoad restarts the load with the "reload" tag.
     */
    public static boolean needReload = false;

    /**
     * The catalogDelta the in-memory catalog was built for. If either this or the new delta is
     * zero, any delta counts as unchanged.
     */
    public static long catalogVersion = 0;

    /**
     * Always the application context, taken in the constructor. It is used for DeviceState lookups
     * and toasts.
     */
    public Context context;

    /**
     * Guards the "check pay status" toast in onPageRender. It is cleared when the toast is shown,
     * a PayHintRunnable holding this instance is posted one second later, and setShowPayHint can
     * also set it.
     */
    public boolean showPayHint = true;

    // Chapter responses keyed by chapter id.
    public static HashMap<String, ContentResponse> chapterCache = new HashMap<String, ContentResponse>();

    /**
     * Id of the chapter preloadFirstChapter last started. onPageRender builds the page straight
     * from chapterCache when the page url equals this id and an entry exists for it.
     */
    public static String currentChapterId;

    public static String getCurrentChapterId() {
        return currentChapterId;
    }

    public static Chapter getCatalog() {
        return catalog;
    }

    /**
     * Returns the value it stores, so a caller can assign and use the catalog in one expression.
     */
    public static Chapter setCatalog(Chapter chapter) {
        catalog = chapter;
        return catalog;
    }

    /**
     * Static access to an instance's application context.
     */
    public static Context getContext(DataServiceCallbackImpl callback) {
        return callback.context;
    }

    /**
     * Starts a content request for the first catalog page so it can be ready before the reader
     * asks. It does nothing when there is no catalog, the catalog is empty, page 0 cannot be read,
     * or that page's version is empty or "0". For an OfflineBook the slot is started with startNow
     * and needDownload false. For any other book it goes through start with needDownload true.
     */
    public static void preloadFirstChapter(long gid) {
        if (catalog == null || catalog.getPageCount() == 0) {
            return;
        }

        Page intro = null;
        // getPage may throw. The exception is printed, and the null check below then ends the
        // method.
        try {
            intro = catalog.getPage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intro == null || TextUtils.isEmpty(intro.version)
                || intro.version.equals("0")) {
            return;
        }

        ReadingBook record = StoryDataManager.getInstance().getReadingBook(gid);
        // The same flag goes to ChapterDownloadTask and decides between start() and startNow()
        // below, so the two always agree.
        boolean needDownload = true;
        if (record instanceof OfflineBook) {
            needDownload = false;
        }

        String chapterId = intro.url;
        // Recorded before the request starts so that onPageRender can match a later page url
        // against this id.
        currentChapterId = chapterId;
        AdSlot2 slot = new AdSlot2(gid, null, chapterId, false);
        slot.type = "viewcontent";
        ChapterDownloadTask callback = new ChapterDownloadTask(chapterId, needDownload);
        slot.callback = callback;
        if (needDownload) {
            slot.start();
        } else {
            slot.startNow();
        }

    }

    public DataServiceCallbackImpl(Context context) {
        // Only the application context is kept, whatever context the caller passes.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onReadStart(long bookId) {
        DataServiceCallbackImpl.bookId = bookId;
    }

    /**
     * Runs startReading on a background thread named "preloadChapter", passing 1 to
     * AppUtils.runInBackground. The callback is then called from that thread or from whichever
     * thread finishes the server request, not from the caller's thread.
     */
    public static void startReadingAsync(final long gid, final int bookType, final String sourceTag,
                                                 final long catalogDelta, final CatalogCallback callback) {
        // Move directory + chapter preload off the render thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                startReading(gid, bookType, sourceTag, catalogDelta, callback);
            }
        };
        AppUtils.runInBackground(runnable, "preloadChapter", 1);
    }

    /**
     * Prepares the catalog for gid. It first rejects a negative gid, then reuses the in-memory
     * catalog when the cid and version match. Otherwise it resets the shared state and picks a
     * source in order: the TXT index when bookType is 4, the server when the network is up and no
     * catalog file is saved, and the saved file for a book that is not fully downloaded. It falls
     * back to the server when none of these gives a catalog. sourceTag becomes the request tag,
     * and catalogDelta becomes the remembered version.
     */
    public static void startReading(long gid, int bookType, String sourceTag, long catalogDelta,
                                            CatalogCallback callback) {
        // A negative gid cannot name a book. The error is reported as -108 and the failure goes
        // out through the normal notification path, so the callback still gets onFailure.
        if (gid < 0) {
            ReaderStatistics.reportError("-108", "gid < 0 error",
                    StringHelper.gidToString(gid, ""),
                    "");
            catalogError = true;
            notifyCatalogLoadFinished2(AppContext.getAppContext(), callback, true);
            return;
        }
        // Cleared here so that an error from a previous book does not turn this load into a
        // failure.
        catalogError = false;

        // Check if in-memory catalog is reusable.
        boolean catalogExists = false;
        try {
            // String.valueOf(gid) is compared with the catalog's cid, so for gid 123 the catalog
            // is reused only when its cid is "123".
            if (catalog != null && String.valueOf(gid).equals(catalog.cid)) {
                boolean versionUnchanged = true;
                // Example: with catalogVersion 5 and catalogDelta 7 the catalog is rebuilt. With
                // catalogDelta 0, or with catalogVersion 0, the catalog is kept, because an
                // unknown version on either side counts as unchanged.
                if (catalogDelta > 0 && catalogVersion > 0) {
                    if (catalogVersion != catalogDelta) {
                        versionUnchanged = false;
                    }
                }
                catalogExists = versionUnchanged;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (catalogExists) {
            NovelLogger.log("ReaderStart", "use catalog in memory");
            notifyCatalogLoadFinished2(AppContext.getAppContext(), callback, true);
            return;
        }
        // Stored before the load so that the next call compares its delta against the version
        // being loaded now.
        catalogVersion = catalogDelta;
        // Reset local state for the new book.
        NovelLogger.log("ReaderStart", "s1:onReaderStart()-preloadChapter()");
        // needReload marks a reload that the reader asked for through onChapterLoad. Keeping
        // bookId then lets the final notification reach the reader.
        if (!needReload) {
            bookId = -1;
        }
        catalogInfo = null;
        catalog = null;
        // The responses held for the previous book must not be served for the new one. The page
        // view map is reset for the same reason.
        chapterCache.clear();

        ReaderPvReporter.getInstance().resetMap();

        Context context = AppContext.getAppContext();

        // bookType 4 is the local TXT case, here, in onError and in onPageRender. Its catalog
        // comes from the file alone, and the method returns even when building fails.
        if (bookType == 4) {
            // Local TXT files build catalogs from disk instead of server.
            catalog = createTxtCatalog();
            chapterCache.clear();
            if (catalog != null) {
                NovelLogger.log("ReaderStart", "s1:onReaderStart()-preloadChapter()\uff0dnotifyCatalogLoadFinished() txt");
            } else {
                // The failure is reported as -109 and catalogError is set, so the notification
                // below sends onFailure and, with success true, also sends the reader the failure
                // code 1.
                ReaderStatistics.reportError("-109", "txt create catalog error",
                        StringHelper.gidToString(gid, ""), "");
                catalogError = true;
                NovelLogger.log("ReaderStart", "s1:onReaderStart()-preloadChapter()\uff0dtxt loadCatalog error");
            }
            notifyCatalogLoadFinished2(context, callback, true);
            return;
        }

        // Prefer reading from local cached catalog file for online books.
        // A book downloaded whole reads its own catalog.
        boolean isCompletedBook = StoryDataManager.getInstance().getReadingBook(gid) instanceof OfflineBook;
        NovelLogger.log("ReaderStart", "s1-1:onReaderStart()-preloadChapter()\uff0dloadBookDirectoryFromFile() start");
        long readDirectoryStartTime = System.currentTimeMillis();
        // Returns null when no catalog is saved for this gid. The time the read takes is reported
        // as the start_reader_s2 event.
        catalogInfo = AppSettings.loadCatalogFile(gid + "");
        ReaderStatistics.reportEvent("start_reader_s2",
                "load_local_directory",
                (System.currentTimeMillis() - readDirectoryStartTime) + "",
                (StringHelper.gidToString(gid, "")),
                "");

        NovelLogger.log("ReaderStart", "s1-1:onReaderStart()-preloadChapter()\uff0dloadBookDirectoryFromFile() end");

        // If no local catalog, need to load from server.
        if (NetworkUtils.isConnected() && catalogInfo == null) {
            NovelLogger.log("ReaderStart", "update catalog from server reload=true");
            needReload = true;
            ReaderStatistics.reloadFlag = true;
            loadCatalogFromServer2(bookType, gid, "", 2, sourceTag, callback, isCompletedBook);
            return;
        }

        String catalogKey;
        int inserted;
        // Use the local catalog file when the book is not completed.
        if (!isCompletedBook && catalogInfo != null) {
            // True when the book has offline content in the new segment layout or the legacy
            // layout.
            boolean usablePreviousFormat = false;
            if (AppSettings.isNewFormatBook(gid) || AppSettings.isLegacyBook(gid)) {
                usablePreviousFormat = true;
            }

            // Gives a saved model without an id the gid as its id.
            if (catalogInfo != null && TextUtils.isEmpty(catalogInfo.getId())) {
                catalogInfo.setBookId(String.valueOf(gid));
            }

            ReaderRuntime.init();

            List<ResourceItem> items = null;
            if (catalogInfo != null) {
                items = catalogInfo.getItems();
            }

            // Book must have items.
            if (items != null && items.size() > 0) {
                ResourceItem resourceItem = items.get(0);
                String lastCid;
                // Chooses the refresh key, the last source tag and the inserted value. If the
                // first item has type 2 and there are no offline files, all three are empty or 0.
                // If the download is complete, inserted is 2 with empty key and tag. Otherwise a
                // valid model gives its source tag and 0, an invalid one gives an empty tag and 2,
                // and the model's catalog key is used. inserted matters only if transferCatalog
                // returns null and the server path below runs.
                if (resourceItem != null && resourceItem.getType() == 2 && !usablePreviousFormat) {
                    catalogKey = "";
                    lastCid = "";
                    inserted = 0;
                } else if (catalogInfo != null && AppSettings.isDownloadComplete(catalogInfo.getPathKey(), context)) {
                    catalogKey = "";
                    lastCid = "";
                    inserted = 2;
                } else {
                    if (catalogInfo != null && catalogInfo.isValid()) {
                        lastCid = catalogInfo != null ? catalogInfo.getSourceTag() : "";
                        inserted = 0;
                    } else {
                        lastCid = "";
                        inserted = 2;
                    }
                    if (catalogInfo != null) {
                        catalogKey = catalogInfo.getCatalogKey();
                    } else {
                        catalogKey = "";
                    }
                }

                NovelLogger.log("ReaderStart", "s1-2:onReaderStart()-preloadChapter()\uff0dtransferCatalog() start");
                // catalog must be set before preloadFirstChapter, which reads page 0 from it.
                catalog = AppSettings.transferCatalog(catalogInfo);

                preloadFirstChapter(gid);

                NovelLogger.log("ReaderStart", "s1:onReaderStart()-preloadChapter()\uff0dtransferCatalog() end");
                // The reader is answered at once from the saved catalog. A CatalogRequest then
                // refreshes it in the background, with ChapterResultCallback handling the server
                // result.
                if (bookType != 4 && catalog != null) {
                    NovelLogger.log("ReaderStart", "s1:onReaderStart()-preloadChapter()\uff0dnotifyCatalogLoadFinished()");
                    notifyCatalogLoadFinished2(context, callback, true);
                    BookInfo bookinfo = new BookInfo();
                    bookinfo.bookId = StringHelper.gidToString(gid, "");
                    // The refresh is told to expect paid content when the first item has type 2 or
                    // a non-zero status.
                    boolean needBuy = resourceItem != null
                            && (resourceItem.getType() == 2 || resourceItem.getStatus() != 0);
                    // The request gid goes through StringHelper.gidToString and back through
                    // AppSettings.parseLong, rather than using gid directly.
                    CatalogRequest catalogRequest = new CatalogRequest(AppSettings.parseLong(bookinfo.bookId), null);
                    long start = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(sourceTag)) {
                        catalogRequest.requestTag = sourceTag;
                    }

                    catalogRequest.callback = new ChapterResultCallback(start, bookinfo, null,
                            needBuy, lastCid, context);

                    catalogRequest.catalogKey = catalogKey;
                    // The request sends the previous source tag chosen above, while a non-empty
                    // caller tag still goes in as requestTag.
                    catalogRequest.sourceTag = lastCid;
                    catalogRequest.execute();
                    return;
                }
            } else {
                catalogKey = "";
                inserted = 0;
            }
        } else {
            catalogKey = "";
            inserted = 0;
        }
        // Load online catalog
        if (catalog == null) {
            needReload = true;
            ReaderStatistics.reloadFlag = true;
            loadCatalogFromServer2(bookType, gid, catalogKey, inserted, sourceTag, callback, isCompletedBook);
        }
    }

    // Create catalog for TXT file
    public static Chapter createTxtCatalog() {
        ChapterInfo currentBook;
        currentBook = ReaderSdkManager.getInstance().currentBook;
        if (currentBook == null) {
            return null;
        }

        String path = currentBook.filePath;
        File file = new File(path);

        if (!file.exists()) {
            return null;
        }

        ChapterIndex source = ChapterIndexLoader.load(currentBook.bookKey, currentBook.filePath, String.valueOf(currentBook.bookId));
        ChapterIndex chapterIndex = source;

        if (source != null) {
            boolean isOutOfIndex = false;
            // A single oversized item is enough to drop the loader's whole index.
            for (int i = 0, len = source.getSize(); i < len; i++) {
                ChapterItem item = source.getItem(i);
                if (item != null && item.size >= 26214400) { // 25*1024*1024
                    isOutOfIndex = true;
                    break;
                }
            }

            // A chapter is too large: split the whole file into chapters of at most 4K characters.
            if (isOutOfIndex) {
                // Starts as null, so any failure while splitting, or a missing SDK index, leaves
                // buildCatalog with no index.
                chapterIndex = null;
                Context context = AppContext.getAppContext();
                ChapterInfo book = ReaderSdkManager.getInstance().currentBook;
                ChapterIndex splitIndex = null;
                if (book != null) {
                    path = book.filePath;

                    file = new File(path);
                    if (file.exists()) {
                        // The pieces are written into the SDK's shared index, which
                        // readLocalChapter later reads by chapter.
                        splitIndex = ReaderSdkManager.getInstance().getChapterIndex();
                    }
                }

                if (splitIndex != null) {
                    if (splitIndex.getSize() > 0) {
                        // Old items are removed so the new pieces start from index 0.
                        splitIndex.clearItems();
                    }

                    FileInputStream fileInputStream = null;
                    BufferedInputStream bis = null;
                    BufferedReader reader = null;
                    try {
                        // An empty file still gets one empty chapter, so the catalog has one page.
                        if (file.length() <= 0) {

                            ChapterItem item = new ChapterItem();
                            item.id = 0;
                            item.index = 0;
                            item.title = " ";
                            item.start = 0;
                            item.setEnd(0);
                            item.size = 0;
                            splitIndex.addItem(item);
                        } else { // 每个章节约定最大是4K
                            int index = 0; // 当前章节索引
                            int offset = 0; // 当前偏移起始位置
                            int total = 0; // 当前已经读取的位置
                            int read; // 每次读取的大小
                            // Offsets count characters decoded with the file's encoding, not
                            // bytes, which matches readLocalChapter skipping characters through a
                            // reader.
                            char[] buf = new char[4 * 1024]; // 设置每个章节最大为4K
                            String encoding = ReaderSdkManager.getInstance()
                                    .getEncoding(context, path);// 获取当前文本的编码
                            fileInputStream = new FileInputStream(file);
                            bis = new BufferedInputStream(fileInputStream);
                            reader = new BufferedReader(new InputStreamReader(
                                    bis, encoding));
                            // Example for 10000 characters: item 0 covers start 0, end 4096, size
                            // 4096. Item 1 covers start 4096, end 8192. Item 2 covers start 8192,
                            // end 9999 (total - 1), size 1808. For a file that is an exact
                            // multiple of 4096, the loop ends on -1 after the last full piece and
                            // adds no short item.
                            while (true) {
                                read = reader.read(buf);
                                if (read == -1) {
                                    break;
                                }
                                total += read;
                                // A short read means the end of the file. The last item takes the
                                // current index without incrementing it.
                                if (read < 4 * 1024) {
                                    ChapterItem item = new ChapterItem();
                                    item.id = index;
                                    item.index = index;
                                    item.title = " ";
                                    item.start = offset;
                                    item.setEnd(total - 1);
                                    item.size = read;
                                    splitIndex.addItem(item);
                                    break;// 读取完毕跳出循环
                                }

                                // 加入到队列中
                                ChapterItem item = new ChapterItem();
                                item.id = index;
                                item.index = index;
                                item.title = " ";
                                item.start = offset;
                                offset += read;
                                item.setEnd(offset);
                                item.size = read;
                                splitIndex.addItem(item);
                                index++;
                            }
                        }
                        // Set only after the whole file was read without an exception.
                        chapterIndex = splitIndex;
                    } catch (RuntimeException e) {
                        NovelLogger.logError(e);
                    } catch (Exception e) {
                        NovelLogger.logError(e);
                    } finally {
                        // Each stream is closed separately. A failure while closing is only
                        // logged, and the built index is kept.
                        try {
                            if (fileInputStream != null) {
                                fileInputStream.close();
                            }
                            if (bis != null) {
                                bis.close();
                            }
                            if (reader != null) {
                                reader.close();
                            }
                        } catch (Exception e) {
                            NovelLogger.logError(e);
                        }
                    }
                }
            }
        }

        // buildCatalog receives either the loader's index, the split index, or null.
        return ReaderSdkManager.getInstance().buildCatalog(currentBook.bookKey, chapterIndex);
    }

    /**
     * Ends a catalog load. It clears needReload and calls onSuccess with the catalog when there is
     * no error and a catalog exists, otherwise onFailure. The reader is notified only while bookId
     * is positive: code 0 with the catalog, or code 1 when loading failed and success is true.
     * With success false, a failure reaches only the callback. The result string is only logged.
     */
    public static void notifyCatalogLoadFinished2(Context context, CatalogCallback callback, boolean success) {
        NovelLogger.log("updateCatalog", "notifyCatalogLoadFinished,reload= false");
        needReload = false;
        String result;
        if (callback != null) {
            if (!catalogError && catalog != null) {
                callback.onSuccess(catalog);
            } else {
                callback.onFailure();
            }
        }

        if (bookId > 0) {
            result = "catalog ready";
            if (!catalogError && catalog != null) {
                DeviceState.getInstance(context).notifyReader(bookId,
                        0, new Object[]{catalog});
            } else {
                if (success) {
                    DeviceState.getInstance(context).notifyReader(bookId,
                            1, new Object[]{});
                }
            }
            NovelLogger.log("ReaderStart",
                    StringHelper.newBuilder("s2-end1:notifyCatalogLoadFinished() :")
                            .append((System.currentTimeMillis() - ReaderStatistics.startTimeMillis)).toString());

        } else {
            result = "catalog not ready";
        }
        NovelLogger.log("DataServiceCallbackImpl", result);
    }

    /**
     * The reader asks for the organized catalog. The handle is stored first, so any notification
     * that follows reaches the reader.
     */
    @Override
    public void onChapterLoad(long bookId, BookInfo bookInfo, Chapter catalog) {

        DataServiceCallbackImpl.bookId = bookId;

        NovelLogger.log("ReaderStart", "s2:onLoadOrganizedCatalog() from reader");
        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.bookId)) {

            long gid = AppSettings.parseLong(bookInfo.bookId);
            // When a reload is pending, startReading runs synchronously on this thread with the
            // "reload" tag and the catalog version parsed from bookInfo, and it sends its own
            // notification before this method continues.
            if (needReload && gid > 0) {

                long catalogDelta = AppSettings.parseCatalogVersion(bookInfo);

                startReading(gid, bookInfo.bookType, "reload", catalogDelta, null);
            }

            // After an error the catalog is requested again from the server with an empty key,
            // inserted 0, no tag and no callback. Otherwise the current state is sent to the
            // reader with success false.
            if (catalogError) {
                if (TextUtils.isEmpty(bookInfo.bookId)) {
                    notifyCatalogLoadFinished2(context, null, false);
                    return;
                }

                if (gid < 0) {
                    // Reported as -108 with the book's log extra. The reader receives only what
                    // notifyCatalogLoadFinished2 sends with success false.
                    ReaderStatistics.reportError("-108", "gid < 0 error",
                            bookInfo.bookId,
                            bookInfo.logExtra);
                    notifyCatalogLoadFinished2(context, null, false);
                    return;
                }

                loadCatalogFromServer2(bookInfo.bookType, gid, "",
                        0, null, null, false);
            } else {
                notifyCatalogLoadFinished2(context, null, false);
            }
        } else {
            notifyCatalogLoadFinished2(context, null, false);
        }

    }

    /**
     * Fetches the catalog from the server and merges it with the saved file. The saved file is
     * read again here, into both catalogInfo and source, so the merge has the local model even if
     * the cache is cleared later. Both outcomes, and a request that cannot start, end in
     * notifyCatalogLoadFinished2. A successful response with a null catalog sends no notification.
     */
    public static void loadCatalogFromServer2(final int bookType, final long gid, String catalogKey, final int inserted,
                                               String sourceTag, final CatalogCallback callback, final boolean completedBook) {


        NovelLogger.log("ReaderStart", "s2:onReaderStart()-loadCatalogFromServer() start");

        final Catalog source = catalogInfo = AppSettings.loadCatalogFile(gid + "");

        CatalogRequest catalogRequest = new CatalogRequest(gid, "");
        final long start = System.currentTimeMillis();
        // core net for request catalog.
        if (!TextUtils.isEmpty(sourceTag)) {
            catalogRequest.requestTag = sourceTag;
        }

        final Context context = AppContext.getAppContext();
        // The request callback may run on a network thread, so the static fields it changes are
        // shared with startReading on other threads.
        catalogRequest.callback = new ResultCallback() {

            @Override
            public void onError() {
                ReaderStatistics.reportEvent("request_return",
                        "chapter",
                        (System.currentTimeMillis() - start) + "",
                        (StringHelper.appendGid(new StringBuilder(), gid, "")),
                        "");
                // request or Data format problem, Only TXT can continue read
                catalogError = true;
                // createTxtCatalog's result is stored in catalog even when it is null.
                // catalogError is cleared only when a TXT catalog was really built.
                if (bookType == 4 && (catalog = DataServiceCallbackImpl.createTxtCatalog()) != null) {
                    catalogError = false;
                }
                // success is true, so the reader also gets the failure code 1 when no catalog
                // could be built.
                notifyCatalogLoadFinished2(context, callback, true);
                NovelLogger.log("ReaderStart", "s2:loadCatalogFromServer() net exception");
            }

            @Override
            public void onSuccess(Object arg) {
                Catalog item = (Catalog) arg;
                ReaderStatistics.reportEvent("request_return",
                        "chapter",
                        (System.currentTimeMillis() - start) + "",
                        StringHelper.appendGid(new StringBuilder(), gid, ""),
                        "");

                // If requested all and the catalog is not a full update, clear local file.
                if (item != null && item.isUpdateAll() && inserted != 2) {
                    // The saved file is removed before the merge, but source was already read at
                    // the top of this method, so the merge still sees the old local model.
                    AppSettings.clearCatalogCache(gid + "");

                }

                // merge local and server result
                if (item != null) {
                    // The merge uses source (null when nothing is saved), the server catalog, the
                    // same inserted value, and the server's validity flag. The merged model then
                    // gets the gid as its id.
                    Catalog mergeCatalog = AppSettings.mergeCatalog(
                            source, "", item, inserted, true, item.isValid(), false);
                    mergeCatalog.setBookId(String.valueOf(gid));

                    NovelLogger.log("ReaderStart", "s2:loadCatalogFromServer() onSuccess - isUpdateAll:" + item.isUpdateAll());

                    // Update catalog object for reader
                    NovelLogger.log("updateCatalog", "update mResultCatalog from server");
                    // Set before the notification so the callback and the reader receive the
                    // merged catalog.
                    setCatalog(AppSettings.transferCatalog(mergeCatalog));

                    NovelLogger.log("ReaderStart", "s2:loadCatalogFromServer() onSuccess - transferCatalog:");

                    // update reader catalog
                    notifyCatalogLoadFinished2(context, callback, true);

                    if (!completedBook) {
                        // The merged model is written on a background thread. Fully downloaded
                        // books keep their own catalog untouched.
                        writeBookDirectory(mergeCatalog, gid + "");
                    }

                    // Notify reload when the catalog key changed.
                    String setKey = item.getCatalogKey();
                    // Set again after notifyCatalogLoadFinished2 cleared it, so the reader's next
                    // onChapterLoad runs startReading with "reload". That call finds the in-memory
                    // catalog and reuses it.
                    needReload = true;
                    NovelLogger.log("updateCatalog", "notify reader to reload catalog, reload=true");
                    // catalogInfo still holds the model read at the top of this method, unless
                    // another load has replaced it, so the server's key is compared with the saved
                    // one.
                    if (catalogInfo == null || !TextUtils.equals(setKey, catalogInfo.getCatalogKey())) {
                        StringHelper.logNotice("reload", "");
                    }

                    // Preload the first chapter when nothing is cached.
                    if (getCatalog() != null && chapterCache.size() == 0) {
                        DataServiceCallbackImpl.preloadFirstChapter(gid);
                    }
                }

            }
        };
        catalogRequest.catalogKey = catalogKey;
        // The request is started only after the callback and key are set. If execute returns
        // false, no callback will ever come, so the failure is reported here.
        if (!catalogRequest.execute()) {// request could not be started
            catalogError = true;
            notifyCatalogLoadFinished2(context, callback, true);
        }
    }

    @Override
    public void onPageClick(long bookId, BookInfo bookInfo, Chapter chapter, BookItem clickedPage) {
        if (clickedPage == null || bookInfo == null) {
            CallbackDispatcher dispatcher = DeviceState.getInstance(context).resourceCallback;
            if (dispatcher != null) {
                dispatcher.dispatch(bookId, 1, new Object[0]);
            }
            return;
        }

        long gid = AppSettings.parseLong(bookInfo.bookId);
        if (gid < 0) {
            CallbackDispatcher dispatcher = DeviceState.getInstance(context).resourceCallback;
            if (dispatcher != null) {
                dispatcher.dispatch(bookId, 1, new Object[0]);
            }
            return;
        }

        String cid = clickedPage.url;

        String path = clickedPage.path;

        // The page url is used as the chapter id and the page path as the resource path.
        ResourceListener resourceListener = new ResourceListener(gid, path, cid);

        resourceListener.callback = new ResourceListCallback(this, bookId, resourceListener);

        if (!resourceListener.execute()) {
            CallbackDispatcher dispatcher = DeviceState.getInstance(context).resourceCallback;
            if (dispatcher != null) {
                dispatcher.dispatch(bookId, 1, new Object[0]);
            }
        }

    }

    @Override
    public void onBookOpen(long bookId, BookInfo bookInfo) {
        ReadingTracker.trackBookOpen(bookId, bookInfo);
    }

    @Override
    public void onPageRender(long cbid, BookInfo bookInfo, Chapter chapter, BookItem pageData, boolean isPreload) {
        NovelLogger.log("ReaderStart", "s2-3 onLoadOrganizedChapter");

        if (pageData != null && bookInfo != null) {
            long gid;
            gid = AppSettings.parseLong(bookInfo.bookId);
            // Reported as -116 with the page url, then code 1 is sent to the reader.
            if (gid < 0) {
                ReaderStatistics.reportError("-116", "gid < 0 error",
                        (StringHelper.gidToString(gid, "")),
                        pageData.url);

                CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                if (dispatcher != null) {
                    dispatcher.dispatch(cbid, 1, new Object[0]);
                }
                return;
            }

            // Content withheld (error code -3) can not be accessed.
            if (pageData.errorCode == -3) {
                CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                if (dispatcher != null) {
                    // The fixed message, button label, -1 and 3 go to the reader as the failure
                    // payload. The same payload is used for blocked books below.
                    dispatcher.dispatch(cbid, 1,
                            new Object[]{"因部分内容不符合国家法律法规要求，\n " +
                                    "本章节内容暂时无法阅读; \n 小编正在努力修复，请耐心等待。", "前往下章",
                                    -1, 3});
                }
                return;
            }

            // Check whether the content of chapter is sensitive by book-id.
            if (ContentGuard.isBlocked(bookInfo.bookId)) {
                CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                if (dispatcher != null) {
                    dispatcher.dispatch(cbid, 1,
                            new Object[]{"因部分内容不符合国家法律法规要求，\n " +
                                    "本章节内容暂时无法阅读; \n 小编正在努力修复，请耐心等待。"
                                    , "前往下章",
                                    -1, 3});
                }
                return;
            }

            String suffix;

            String key;

            String offlineKey = "";
            String offlineSalt = "";

            // The page's extra notes carry the chapter key, the suffix, the offline key and salt,
            // the legacy key and the cache folder name. With no notes, key and suffix are null and
            // the offline key and salt stay empty.
            PageNotes runnable = pageData.extra;

            if (runnable != null) {
                suffix = runnable.extraKey;
                key = runnable.chapterId;
            }
            else {
                key = suffix = null;
            }

            if (runnable != null) {
                offlineKey = runnable.offlineKey;
                offlineSalt = runnable.offlineSalt;
            }

            boolean checkOfflineInNewFormat = AppSettings.isOfflineChapter(pageData, bookInfo.bookId);

            if (checkOfflineInNewFormat) {

                ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                        "onLoadOrganizedChapter", "checkOfflineInNewFormat : true");

                // An empty key, or a key that does not split into exactly two parts, ends the
                // method here.
                if (TextUtils.isEmpty(key)) {
                    return;
                }

                // The key must have the form "part|name". For example, "abc|c12" gives "c12",
                // which buildOfflinePath combines with the book id.
                String[] keySplit = key.split("\\|");

                if (keySplit.length != 2) {
                    return;
                }

                String localBookPath =
                        ContentGuard.buildOfflinePath(
                                bookInfo.bookId, keySplit[1]);

                String offLineStr = AppSettings.readOfflineFile(
                        localBookPath, offlineKey, TextUtils.equals(bookInfo.priceFlag, "0"));
                if (offLineStr != null) {

                    // Offline text is made to end with CRLF, like the text from buildCachedChapter
                    // and normalizeText.
                    if (!TextUtils.isEmpty(offLineStr) && !offLineStr.endsWith("\r\n")) {
                        offLineStr = StringHelper.addSuffix(offLineStr, "\r\n");
                    }

                    // The result carries the key, the page path and name, and the page's version,
                    // so the reader can match it to the requested page.
                    BookItem result = new BookItem(key, pageData.path, offLineStr, pageData.name);
                    result.version = pageData.version;

                    CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                    if (dispatcher != null) {
                        dispatcher.dispatch(cbid, 0, new Object[]{result});
                    }

                    ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                            "onLoadOrganizedChapter", new StringBuilder()
                                    .append("loadoffline chapter success : ")
                                    .append(pageData.path).toString());
                    return;
                } else {
                    if (context != null) {
                        int index = DeviceState.getInstance(context).getCurrentChapterIndex();
                        // The toast is shown only for the chapter currently on screen, so failed
                        // reads of neighbouring chapters stay silent.
                        if (pageData.chapterIndex == index) {
                            ToastHelper.makeToast(this.context, R$string.novel_load_offline_file_error).show(false);
                        }
                    }
                    ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                            "onLoadOrganizedChapter", "offline file error");
                }
            } else if (AppSettings.isOfflineByCatalog(pageData)) {

                ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                        "onLoadOrganizedChapter", "checkOfflineByCatalog : true");



                ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                        "onLoadOrganizedChapter", "NovelSegmentSwitch : useNewFormat");


                String path;
                String offLineStr = null;

                // read book by new segment format
                if (AppSettings.isNewFormatBook(gid)) {

                    ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                            "onLoadOrganizedChapter", "checkOfflineInNewFormat : true");

                    // The new layout's file path is offlineRoot/bucket/name.txt, where bucket is
                    // computeBucket(name) and name is the part of the key after "|".
                    path = ReaderFileUtils.getOfflinePath(gid);
                    // A null key or a key without a second "|" part leaves offLineStr null.
                    String[] keyParts = key != null ? key.split("\\u007C") : new String[0];
                    if (keyParts.length > 1) {
                        String name = keyParts[1];
                        String lastName = ReaderFileUtils.computeBucket(name);

                        path = path + File.separator + lastName + File.separator + name + ".txt";

                        offLineStr = AppSettings.readOfflineFile(path, offlineKey, TextUtils.equals(bookInfo.priceFlag, "0"));
                    }

                }
                // read book by legacy single file format
                else if (AppSettings.isLegacyBook(gid)) {
                    ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                            "onLoadOrganizedChapter", "checkOfflineInNewFormat : true");

                    // The legacy layout builds the same bucket/name.txt path, but under the gid
                    // directory instead of the offline root.
                    path = ReaderFileUtils.getGidDir(gid);
                    String[] keyParts = key != null ? key.split("\\u007C") : new String[0];
                    if (keyParts.length > 1) {
                        String name = keyParts[1];
                        String lastName = ReaderFileUtils.computeBucket(name);

                        path = path + File.separator + lastName + File.separator + name + ".txt";

                        offLineStr = AppSettings.readOfflineFile(path, offlineKey, TextUtils.equals(bookInfo.priceFlag, "0"));
                    }
                }
                // read book by legacy local complete file format
                else {
                    ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                            "onLoadOrganizedChapter", "checkOfflineInNewFormat : false");
                    // A fully stored legacy book: the legacy key gives the stored content,
                    // isValidLegacyFile checks it together with its path, and only then is the
                    // chapter decrypted with the offline key and salt.
                    String legacyPath = null;

                    if (runnable != null) {
                        legacyPath = runnable.legacyKey;
                    }

                    String questionText = "";
                    if (!TextUtils.isEmpty(legacyPath)) {
                        questionText = StoryDataManager.getInstance().loadLegacyContent(legacyPath);
                    }

                    boolean check = AppSettings.isValidLegacyFile(questionText, legacyPath);

                    if (check) {

                        ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                                "onLoadOrganizedChapter", "checkOfflineInOldFormat : true");

                        offLineStr = AppSettings.readOfflineFileLegacy(
                                questionText,
                                offlineKey,
                                offlineSalt,
                                TextUtils.equals(bookInfo.priceFlag, "0"));
                    } else {
                        ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                                "onLoadOrganizedChapter", "checkOfflineInOldFormat : false");
                    }
                }

                // Delivery works as in the new-format branch. A null result shows the toast for
                // the current chapter and falls through to the TXT or online step.
                if (offLineStr != null) {
                    if (!TextUtils.isEmpty(offLineStr) && !offLineStr.endsWith("\r\n")) {
                        offLineStr = StringHelper.addSuffix(offLineStr, "\r\n");
                    }
                    BookItem result = new BookItem(key, pageData.path, offLineStr, pageData.name);
                    result.version = pageData.version;
                    CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                    if (dispatcher != null) {
                        dispatcher.dispatch(cbid, 0, new Object[]{result});
                    }

                    ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                            "onLoadOrganizedChapter", new StringBuilder()
                                    .append("loadoffline chapter success : ")
                                    .append(pageData.path).toString());
                    return;
                } else {

                    if (context != null) {
                        int index = DeviceState.getInstance(context).getCurrentChapterIndex();
                        if (pageData.chapterIndex == index) {
                            ToastHelper.makeToast(this.context, R$string.novel_load_offline_file_error).show(false);
                        }
                    }
                    ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                            "onLoadOrganizedChapter", "offline file error");
                }
            } else {
                ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                        "onLoadOrganizedChapter", "checkOfflineByCatalog : false");
            }

            // read TXT
            if (bookInfo.bookType == 4) {

                // readLocalChapter returns null on any read failure, which is reported as -117 and
                // sent as code 1.
                BookItem result = readLocalChapter(context, pageData);
                if (result != null) {

                    CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                    if (dispatcher != null) {
                        dispatcher.dispatch(cbid, 0, new Object[]{result});
                    }
                } else {

                    ReaderStatistics.reportError("-117", "txt chapter parse error", bookInfo.bookId, "");

                    CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                    if (dispatcher != null) {
                        dispatcher.dispatch(cbid, 1, new Object[0]);
                    }
                }
            } else {

                ReaderFileUtils.logDebug("DataServiceCallbackImpl",
                        "onLoadOrganizedChapter", "load online data");

                NovelUtils.isFeatureEnabled();

                // read service book
                int currentIndex = pageData.type;
                boolean stop = false;
                if (!AppSettings.isOfflineMode()) {
                    if (TextUtils.equals("1", (String) null)) {
                        boolean isLogin = !AppSettings.getLoginUid().isEmpty();
                        int paidStartChapter = DeviceState.getInstance(context).getCurrentChapterIndex();
                        if ((isLogin && (currentIndex - paidStartChapter) > 1) || ((!isLogin) && currentIndex != paidStartChapter)) {
                            stop = true;
                        }
                    }
                }

                // stop sends code 7 to the reader and skips loading the content.
                if (stop) {

                    CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                    if (dispatcher != null) {
                        dispatcher.dispatch(cbid, 7, new Object[0]);
                    }
                    return;
                }

                try {
                    // The first cache check serves the chapter started by preloadFirstChapter,
                    // when the page url equals currentChapterId and a response is cached under
                    // that id.
                    BookItem prePageCache = null;
                    if ((!TextUtils.isEmpty(currentChapterId)) && chapterCache != null &&
                            chapterCache.get(currentChapterId) != null && currentChapterId.equals(pageData.url)) {
                        ContentResponse response = chapterCache.get(currentChapterId);
                        if (response != null) {

                            prePageCache = buildCachedChapter(currentChapterId, pageData, response);
                        }
                    }

                    if (prePageCache != null) {

                        CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                        if (dispatcher != null) {
                            dispatcher.dispatch(cbid, 0, new Object[]{prePageCache});
                        }
                        return;
                    }
                    PageNotes runnable2 = pageData.extra;
                    String cid = null;

                    if (runnable2 != null) {
                        cid = runnable2.chapterId;
                    }
                    ContentResponse response = null;
                    if (chapterCache != null) {
                        // The second check looks the response up by the chapter id from the page
                        // notes. A null id finds nothing.
                        response = chapterCache.get(cid);
                    }

                    if (response != null) {
                        String decryptKey = response.getSaltKey();
                        // The cached response is decrypted with its salt key before the item is
                        // built.
                        response.setDecryptedContent(TimeFormatUtil.decryptContent(response.getCacheKey(), decryptKey));
                        BookItem result = buildCachedChapter(cid, pageData, response);
                        // Sent only when the built item has a non-empty hash. Otherwise the
                        // chapter is fetched from the network.
                        if (result != null && !TextUtils.isEmpty(result.hash)) {

                            CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                            if (dispatcher != null) {
                                dispatcher.dispatch(cbid, 0, new Object[]{result});
                            }
                            return;
                        }
                    }

                } catch (Exception e) {
                    // A failure in either cache check is printed, and the method goes on to the
                    // network request.
                    e.printStackTrace();
                }

                NovelLogger.log("ReaderStart", "s2-4 content task start");

                // The content request uses the gid, the suffix and key from the page notes, and
                // the preload flag.
                AdSlot2 slot = new AdSlot2(gid, suffix, key, isPreload);

                final long requestStart = System.currentTimeMillis();
                slot.type = "viewcontent";
                // core net request for chapter

                if (bookInfo.pageType != 2) {
                    slot.priority = bookInfo.pageType;
                }

                // The shared data manager supplies this book's cache key.
                slot.cacheKey = StoryDataManager.getInstance().getCacheKeyFor(gid);

                parseBookKey(bookInfo);

                String url1 = pageData.url;
                String cid1 = null;
                PageNotes runnable1 = pageData.extra;
                if (runnable1 != null) {
                    cid1 = runnable1.chapterId;
                }

                boolean offLineMode = AppSettings.isOfflineMode();
                // ContentLoadCallback receives this instance, the start time, the book, the
                // chapter id, the gid, the reader handle, the offline mode flag, the page, the
                // page url and the preload flag.
                slot.callback = new ContentLoadCallback(this, requestStart,
                        bookInfo, cid1, gid, cbid, offLineMode, pageData, url1, isPreload);
                // A slot that cannot start is reported as -127 with the key and sent to the reader
                // as code 1.
                if (!slot.start()) {
                    ReaderStatistics.reportError("-127", "content task start fail",
                            (StringHelper.gidToString(gid, "")),
                            key);
                    CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
                    if (dispatcher != null) {
                        dispatcher.dispatch(cbid, 1, new Object[0]);
                    }
                    // The pay hint is shown only for the current chapter, when the page version is
                    // not "1", the book is not pay-exempt, and showPayHint is still set. Clearing
                    // the flag and posting PayHintRunnable one second later limits the toast to
                    // one per posting.
                    if (pageData.chapterIndex == DeviceState.getInstance(context).getCurrentChapterIndex()
                            && !"1".equals(pageData.version)
                            && !ContentGuard.isPayExempt(bookInfo.bookId)
                            && showPayHint) {
                        ToastHelper.makeToast(this.context, R$string.novel_check_pay_status).show(false);
                        showPayHint = false;
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new PayHintRunnable(this), 1000);
                    }

                }
            }
        } else {
            ReaderStatistics.reportError("-115", "book null or chapter null error", "", "");

            CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
            if (dispatcher != null) {
                dispatcher.dispatch(cbid, 1, new Object[0]);
            }
        }
    }

    /**
     * Builds a page from a cached response. It returns null when the cache url, the trimmed name
     * or the content url is empty. The content url is decoded into text ending in CRLF. The flag
     * JSON marks use_native_cache as false, carries the chapter id and the status as a string, and
     * is replaced by "" if building it throws. The result takes the current page's version.
     */
    public static BookItem buildCachedChapter(String chapterId,
                                               BookItem currentPage,
                                               ContentResponse chapterResponse) {
        String bookKey = currentPage.version;
        String baseUrl = chapterResponse.getCacheUrl();
        String chapterName = chapterResponse.getName();
        String encryptedUrl = chapterResponse.getContentUrl();
        if (TextUtils.isEmpty(baseUrl)
                || TextUtils.isEmpty(chapterName.trim())
                || TextUtils.isEmpty(encryptedUrl)) {
            return null;
        }

        String content = AppSettings.decodeContent(encryptedUrl);
        if (!content.endsWith("\r\n")) {
            content = StringHelper.addSuffix(content, "\r\n");
        }

        String flagJson;
        try {
            JSONObject flagObj = new JSONObject();
            flagObj.put("use_native_cache", false);
            flagObj.put("cid", chapterId);
            flagObj.put("status_code", String.valueOf(chapterResponse.getStatus()));
            flagJson = flagObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            flagJson = "";
        }

        BookItem cached = new BookItem(chapterId, chapterName, content, flagJson);
        cached.version = bookKey;
        return cached;
    }

    /**
     * Builds a chapter from a response for loadChapter. The JSON carries the auto-buy flag, buy
     * and bonus info, the gid and the cid. A non-CDN response is decoded from its content url and
     * normalized. A CDN response uses the StringCache entry for its cache key when there is one.
     * Otherwise it is decrypted, decoded, and cut to at most 240 characters.
     */
    public static BookItem buildChapterResult(String chapterId,
                                               ContentResponse chapterResponse,
                                               long gid,
                                               String cid) {
        String jsonString;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("show_autobuy_setting", chapterResponse.isAutoBuyShown());
            jsonObject.put("buy_info", chapterResponse.getBuyInfo());
            jsonObject.put("bonus_info", chapterResponse.getBonusInfo());
            jsonObject.put("gid", gid);
            jsonObject.put("cid", cid);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            jsonString = "";
        }

        String finalContent = "";
        String rawContent;
        boolean cacheDecrypted = false;
        if (!chapterResponse.isCdn()) {
            String encoded = chapterResponse.getContentUrl();
            rawContent = AppSettings.decodeContent(encoded);
            finalContent = normalizeText(rawContent);
        } else {
            rawContent = StringCache.getValue(chapterResponse.getCacheKey());
            if (TextUtils.isEmpty(rawContent)) {
                String saltKey = chapterResponse.getSaltKey();
                chapterResponse.prepareDecrypt();
                finalContent = TimeFormatUtil.decryptContent(chapterResponse.getCacheKey(), saltKey);
                cacheDecrypted = true;
            } else {
                finalContent = normalizeText(rawContent);
            }
        }

        // Example: 1000 decoded characters keep only 0..240, while 100 characters are kept whole.
        // The normalized text is stored in StringCache under the response's store key.
        if (cacheDecrypted) {
            rawContent = AppSettings.decodeContent(finalContent);
            int index = rawContent.length() > 240 ? 240 : rawContent.length();
            finalContent = normalizeText(rawContent.substring(0, index));
            StringCache.putValue(chapterResponse.getStoreKey(), finalContent);
        }

        String name = chapterResponse.getName();
        return new BookItem(chapterId, name, finalContent, jsonString);
    }

    /**
     * Replaces each run of CR and LF characters with a single CRLF and makes the text end with
     * CRLF. For example, "a\n\nb" becomes "a\r\nb\r\n". Null or empty input is returned unchanged.
     */
    public static String normalizeText(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        String cleaned = input.replaceAll("[\\r\\n]+", "\r\n");
        if (!cleaned.endsWith("\r\n")) {
            cleaned = StringHelper.addSuffix(cleaned, "\r\n");
        }

        return cleaned;
    }

    /**
     * Starts a content request for one chapter at once, with ChapterLoadTask given the cid, the
     * suffix and the type. An empty cid starts nothing.
     */
    public static void startChapterTask(long gid, String suffix, String cid, int type) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        AdSlot2 slot = new AdSlot2(gid, null, cid, false);
        slot.type = "viewcontent";
        slot.callback = new ChapterLoadTask(cid, suffix, type);

        slot.startNow();
    }

    @Override
    public void onBookClose(long cbid, BookInfo bookInfo) {
        String filePath = null;
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.extraInfo)) {
            filePath = null;
        } else {
            try {
                JSONObject object = new JSONObject(bookInfo.extraInfo);
                if (object.has("file_path")) {
                    filePath = object.getString("file_path");
                }
            } catch (JSONException e) {
                if (debugEnabled) {
                }
            }
        }

        CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
        if (dispatcher != null) {
            dispatcher.dispatch(cbid, 0, new Object[]{filePath});
        }
    }

    @Override
    public void onChapterEnd(long cbid, BookInfo bookInfo, Chapter chapter) {

        if (bookInfo == null) {
            ReaderStatistics.reportError("-128", "book null error",
                    "",
                    "");
            CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
            if (dispatcher != null) {
                dispatcher.dispatch(cbid, 1, new Object[0]);
            }
            return;
        }

        long gid = AppSettings.parseLong(bookInfo.bookId);
        if (gid < 0 || chapter == null || !chapter.free) {
            ReaderStatistics.reportError("-129", "gid < 0 error",
                    StringHelper.gidToString(gid, ""),
                    "");
            CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
            if (dispatcher != null) {
                dispatcher.dispatch(cbid, 1, new Object[0]);
            }
            return;
        }

        ExtraParser set = new ExtraParser(null, null, -1, null, null);
        set.parse(bookInfo.extraInfo);

        String cid = set.parsedKey;
        String lastCid = chapter.lastCid;
        if (!TextUtils.isEmpty(lastCid)) {
            // The cid parameter is taken from the last cid. If it gives nothing, the raw value is
            // used.
            lastCid = AppSettings.extractParam(lastCid, "cid");
            if (TextUtils.isEmpty(lastCid)) {
                lastCid = chapter.lastCid;
            }
        }
        if (TextUtils.isEmpty(lastCid)) {
            ReaderStatistics
                    .reportError("-130", "lastcid null error",
                            StringHelper.gidToString(gid, ""),
                            lastCid);
            CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
            if (dispatcher != null) {
                dispatcher.dispatch(cbid, 1, new Object[0]);
            }
            return;
        }

        CatalogRequest catalogRequest = new CatalogRequest(gid, cid);
        long start = System.currentTimeMillis();

        // CatalogLoadCallback receives this instance, the start time, the book, the reader handle,
        // the parsed key as cid, and the last cid, which is also sent as the request's source tag.
        catalogRequest.callback = new CatalogLoadCallback(this, start,
                bookInfo, cbid, cid, lastCid);
        if (!TextUtils.isEmpty(lastCid)) {
            catalogRequest.sourceTag = lastCid;
        }
        if (!catalogRequest.execute()) {
            ReaderStatistics
                    .reportError("-134", "start net task error in chapter",
                            (StringHelper.gidToString(gid, "")),
                            "");

            CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
            if (dispatcher != null) {
                dispatcher.dispatch(cbid, 1, new Object[0]);
            }
        }
    }

    /**
     * Returns the key that ExtraParser finds in the book's extra info.
     */
    public final String parseBookKey(BookInfo bookInfo) {

        ExtraParser secondChapter = new ExtraParser(null, null, -1, null, null);
        secondChapter.parse(bookInfo.extraInfo);

        return secondChapter.parsedKey;
    }

    /**
     * Returns the special page's path, trimmed, or "" when the page is null or its path is empty.
     */
    public final String trimTitle(SpecialPage specialPage) {
        if (specialPage == null) {
            return "";
        }
        String title = specialPage.path;
        if (!TextUtils.isEmpty(title)) {
            return title.trim();
        }
        return "";
    }

    /**
     * Returns the special page's summary, trimmed, or "" when the page is null or its summary is
     * empty.
     */
    public final String trimSubtitle(SpecialPage specialPage) {
        if (specialPage == null) {
            return "";
        }
        String subtitle = specialPage.summary;
        if (!TextUtils.isEmpty(subtitle)) {
            return subtitle.trim();
        }
        return "";
    }

    /**
     * Called by notifyCatalogLoadFinished2 with the ready catalog, or with onFailure when
     * catalogError is set or no catalog exists. It runs on whichever thread finished the load.
     */
    public static interface CatalogCallback {

        public void onSuccess(Chapter catalog);

        public void onFailure();
    }

    public static String checkReaderStatus(DataServiceCallbackImpl callback, long bookId) {

        Context context = callback.context;
        NovelUtils.isFeatureEnabled();

        return null;
    }

    /**
     * Saves the merged catalog on a background thread, passing 3 to AppUtils.runInBackground, so
     * the file write does not hold up the notification.
     */
    public static void writeBookDirectory(final Catalog catalog, final String bookId) {
        final WriteDirectoryTask task = new WriteDirectoryTask(catalog, bookId);
        AppUtils.runInBackground(task, "novel_writeBookDirectory", 3);
    }

    /**
     * Reads one TXT chapter from the current book's file. The chapter is looked up by url suffix,
     * then by name, and index 0 is used when both fail. The reader skips to the item's character
     * start and reads size characters. Example: start 4096 and size 4096 skip 4096 characters and
     * read the next 4096. An empty read becomes " ". Any failure in the read, including a missing
     * chapter index, returns null.
     */
    public BookItem readLocalChapter(Context context, BookItem pageData) {
        ChapterInfo bookInfo;
        bookInfo = ReaderSdkManager.getInstance().currentBook;
        if (bookInfo == null) {
            return null;
        }

        ReaderSdkManager localSdk = ReaderSdkManager.getInstance();
        final ChapterItem chapterItem;
        ChapterIndex index = localSdk.chapterIndex;
        if (index != null) {
            int chapterIndex = -1;
            if (pageData != null) {
                chapterIndex = index.findIndexBySuffix(pageData.url);
                if (chapterIndex < 0) {
                    Log.w("ReaderSdkManager", StringHelper.newBuilder("查找章节id失败，通过id查找index 信息 = ")
                            .append(pageData.url).append("  index = ").append(chapterIndex).toString());

                    chapterIndex = localSdk.chapterIndex
                            .indexOfName(pageData.path);
                }
            }

            if (chapterIndex < 0) {
                chapterIndex = 0;
            }
            chapterItem = localSdk.chapterIndex.getItem(chapterIndex);
        } else {
            chapterItem = null;
        }

        FileInputStream fileInputStream = null;
        BufferedInputStream bis = null;
        BufferedReader reader = null;

        BookItem result = null;
        try {

            File file = new File(bookInfo.filePath);
            String encoding = ReaderSdkManager.getInstance().getEncoding(context,
                    bookInfo.filePath);
            fileInputStream = new FileInputStream(file);
            bis = new BufferedInputStream(fileInputStream);
            reader = new BufferedReader(new InputStreamReader(bis, encoding));
            reader.skip(chapterItem.start);
            char[] tmp = new char[chapterItem.size];
            reader.read(tmp, 0, tmp.length);
            String chapterLine = new String(tmp);

            if (TextUtils.isEmpty(chapterLine)) {
                chapterLine = " ";
            }
            // The result keeps the page's notes and takes the chapter index from the matched item,
            // not from the page.
            result = new BookItem(pageData.url, pageData.path, chapterLine, pageData.name);
            result.extra = pageData.extra;

            result.chapterIndex = chapterItem.index;

        } catch (RuntimeException r) {
            NovelLogger.logError(r);
        } catch (Exception e) {
            NovelLogger.logError(e);
        } finally {

            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                NovelLogger.logError(e);
            }
        }
        return result;
    }

    /**
     * Turns a chapter response into a page and sends it to the reader. Status 100 marks the
     * chapter read. CDN content comes from the valid native cache, giving empty text and
     * use_native_cache true, or else is decrypted, and the decryption time is reported. It returns
     * false when the cache url or name is empty, or when a preload response has no catalog pages.
     * Otherwise it sends code 0, writes the CDN cache timestamp, and returns true.
     */
    public final boolean deliverCachedChapter(BookInfo bookInfo,
                                         ContentResponse chapterResponse,
                                         BookItem pageData,
                                         long gid,
                                         boolean isPreload,
                                         long cbid) {
        if (pageData == null || chapterResponse == null) {
            return false;
        }

        String bookKey = parseBookKey(bookInfo);
        String cacheName = null;
        String cid = null;
        PageNotes runnable = pageData.extra;
        if (runnable != null) {
            cacheName = runnable.cacheName;
            cid = runnable.chapterId;
        }

        if (chapterResponse.getStatus() == 100) {
            ChapterCacheTracker.cacheTracker.markRead(bookInfo.bookId, pageData.chapterIndex);
        }

        String baseUrl = chapterResponse.getCacheUrl();
        String chapterName = chapterResponse.getName();

        if (debugEnabled) {
            StringHelper.newBuilder("chapter isCDN : ").append(chapterResponse.isCdn()).toString();
        }

        boolean nativeCacheHit = false;
        String finalContent = "";
        if (!chapterResponse.isCdn()) {
            finalContent = chapterResponse.getContentUrl();
        } else {
            String encrypted = chapterResponse.getCacheKey();
            if (!TextUtils.isEmpty(cacheName)) {
                // The native cache is checked only when the page notes name a cache folder.
                nativeCacheHit = checkNativeContentCacheValidity(encrypted, cacheName);
            }
            if (nativeCacheHit) {
                finalContent = "";
                if (debugEnabled) {
                }
            } else {
                String saltKey = chapterResponse.getSaltKey();
                long decryptStart = System.currentTimeMillis();
                chapterResponse.prepareDecrypt();
                finalContent = TimeFormatUtil.decryptContent(chapterResponse.getCacheKey(), saltKey);
                ReaderStatistics.reportEvent("request_return", // label
                        "cdn", // type
                        (System.currentTimeMillis() - decryptStart) + "", // value
                        (StringHelper.gidToString(gid, "")), // gid
                        cid); // cid
            }

        }
        String gidCache = pageData.version;

        if (!TextUtils.isEmpty(finalContent)) {
            // Decoding and the CRLF ending are applied only to non-empty text, so a native-cache
            // hit sends empty content.
            finalContent = AppSettings.decodeContent(finalContent);
            if (!TextUtils.isEmpty(finalContent) && !finalContent.endsWith("\r\n")) {
                finalContent = StringHelper.addSuffix(finalContent, "\r\n");
            }
        }

        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(chapterName.trim())) {

            return false;
        }

        String flagJson;
        try {
            JSONObject flagObj = new JSONObject();
            // tells whether the chapter content comes from the native cache.
            flagObj.put("use_native_cache", nativeCacheHit);
            flagObj.put("cid", cid);
            flagObj.put("status_code", String.valueOf(chapterResponse.getStatus()));
            flagJson = flagObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            flagJson = "";
        }
        BookItem result = new BookItem(pageData.url, chapterName, finalContent, flagJson);
        result.version = gidCache;
        boolean readyToNotify = true;

        // A preload must also carry the response's catalog. Each non-null item becomes a Page with
        // its chapter id, title, hash, version and order, inside a Chapter keyed by the book key.
        // Without pages nothing is sent.
        if (isPreload) {
            Catalog pageCatalog = chapterResponse.getCatalogInfo();
            if (pageCatalog != null) {
                if (debugEnabled) {
                    StringHelper.newBuilder("onOnlineResourceRefreshing onSuccess catalogInfo: ")
                            .append(pageCatalog.toString()).toString();
                }

                List<ResourceItem> items = pageCatalog.getItems();
                if (items != null && items.size() > 0) {
                    Chapter catalog = new Chapter(bookKey, pageCatalog.isValid(), null);

                    for (ResourceItem resourceItem : items) {
                        if (resourceItem != null) {
                            if (debugEnabled) {
                                StringHelper.newBuilder("catalog item: ").append(resourceItem.toString()).toString();
                            }
                            Page item = new Page(resourceItem.getChapterId(), resourceItem.getTitle(), resourceItem.getHash(),
                                    1);
                            item.version = resourceItem.getVersion();
                            item.order = resourceItem.getOrder();
                            catalog.addPage(item);

                        }
                    }

                    if (catalog.getPageCount() > 0) {
                        result.chapter = catalog;
                    } else {
                        readyToNotify = false;
                    }
                } else {
                    readyToNotify = false;
                }
            } else {
                readyToNotify = false;
            }
        }

        if (readyToNotify) {
            CallbackDispatcher dispatcher = DeviceState.getInstance(context).readerCallback;
            if (dispatcher != null) {
                dispatcher.dispatch(cbid, 0, new Object[]{result});
            }

            if (chapterResponse.isCdn()) {
                // save cache timeStamp info
                long cacheExpireTime = chapterResponse.getExpireSeconds();
                String cacheKey = chapterResponse.getCacheKey();

                long cacheSaveTime = 0;
                String timeStampString = "";
                String tokenValueMD5 = "";
                try {
                    tokenValueMD5 = md5Hex(cacheKey);
                    cacheSaveTime = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    obj.put("cache_save_time", cacheSaveTime);
                    obj.put("cache_expire_time", cacheExpireTime * 1000);
                    obj.put("token_value", tokenValueMD5);
                    timeStampString = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (debugEnabled) {
                    StringHelper.logTagged("putTimeStampFile. timeStampString : ", timeStampString,
                            "ChapterCacheTimeStamp");
                }

                // If the JSON could not be built, any existing timestamp file is deleted, so the
                // native cache is not trusted later.
                if (TextUtils.isEmpty(timeStampString)) {
                    String timeStampNativeFilePath = StringHelper.joinPath(
                            StringHelper.newBuilder(
                                    Paths.getFileName(Paths.cacheDirectory(),
                                            cacheName)
                            ), File.separator, "timestamp");
                    File file = new File(timeStampNativeFilePath);
                    if (file.exists()) {
                        file.delete();

                    }
                } else {
                    FileWriter writer = null;
                    try {
                        // The folder is created if it is missing, and the timestamp file is
                        // overwritten. A write failure leaves the previous file as it was.
                        String saveCacheFilePath = Paths.getFileName(Paths.cacheDirectory(), cacheName);
                        File cacheTimeStampFolder = new File(saveCacheFilePath);
                        if (!cacheTimeStampFolder.exists()) {
                            cacheTimeStampFolder.mkdirs();
                        }
                        saveCacheFilePath += File.separator + "timestamp";
                        writer = new FileWriter(saveCacheFilePath, false);
                        writer.write(timeStampString);
                        writer.flush();
                        writer.close();
                    } catch (IOException e) {
                        if (debugEnabled) {
                        }
                    }
                }
            }
            NovelLogger.log("ReaderStart", "s2-5 content notifyLoadDataFinished");

            return true;
        }
        return false;
    }

    /**
     * Treats the native cache as valid only when the folder and its timestamp, chapterIndex and
     * chapterCharacter files all exist. The saved time, the expiry and the elapsed time must be
     * positive, the token must be non-empty, and the elapsed time must be less than the expiry.
     * The token must also equal md5Hex of the cache key. Example: saved at T with expiry 600000 is
     * valid at T+300000 and invalid at T+700000.
     */
    private boolean checkNativeContentCacheValidity(String cacheKey, String cacheName) {
        String cacheFolderPath = Paths.getFileName(
                Paths.cacheDirectory(),
                cacheName);

        File cacheTimeStampFile = new File(StringHelper.joinPath(
                new StringBuilder(cacheFolderPath)
                , File.separator, "timestamp"));
        String chapterIndexFileText = StringHelper.joinPath(
                new StringBuilder(cacheFolderPath)
                , File.separator, "chapterIndex");
        String chapterCharacterFile = StringHelper.joinPath(
                new StringBuilder(cacheFolderPath)
                , File.separator, "chapterCharacter");

        File chapterIndexFile = new File(chapterIndexFileText);
        File chapterCharacterFile2 = new File(chapterCharacterFile);

        String timeStampString = "";
        if (new File(cacheFolderPath).exists()
                && cacheTimeStampFile.exists()
                && chapterIndexFile.exists()
                && chapterCharacterFile2.exists()) {
            FileReader reader = null;
            BufferedReader br = null;
            try {
                reader = new FileReader(cacheTimeStampFile);
                br = new BufferedReader(reader);
                String line = null;
                StringBuffer sb = new StringBuffer();
                // The lines are joined without separators, which still leaves the one-line JSON
                // intact.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                timeStampString = sb.toString();

            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (debugEnabled) {
            StringHelper.logTagged("checkNativeContentCacheValidity: timestampString: ", timeStampString,
                    "ChapterCacheTimeStamp");
        }

        if (!TextUtils.isEmpty(timeStampString)) { // local files exists
            try {
                JSONObject js = new JSONObject(timeStampString);
                long saveTime = js.optLong("cache_save_time", -1);
                long expireTime = js.optLong("cache_expire_time", -1);
                long currCacheSavedTimeStamp = System.currentTimeMillis() - saveTime;

                String tokenValue = js.optString("token_value");
                boolean timeStampValid = saveTime > 0
                        && expireTime > 0
                        && currCacheSavedTimeStamp > 0
                        && !TextUtils.isEmpty(tokenValue);

                // check timeStamp validity
                if (timeStampValid
                        && currCacheSavedTimeStamp < expireTime) {
                    // check token value correctness
                    if (TextUtils.equals(tokenValue, md5Hex(cacheKey))) {
                        return true;
                    }

                } else {
                    if (debugEnabled) {
                        new StringBuilder()
                                .append("Native content cache invalid. Timestamp expired. expireTime : ")
                                .append(expireTime).toString();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Static bridges that let code holding an instance call its title, subtitle and chapter
     * delivery methods.
     */
    public static String accessTrimTitle(DataServiceCallbackImpl callback, SpecialPage specialPage) {
        return callback.trimTitle(specialPage);
    }

    public static String accessTrimSubtitle(DataServiceCallbackImpl callback, SpecialPage specialPage) {
        return callback.trimSubtitle(specialPage);
    }

    public static boolean accessDeliverCachedChapter(DataServiceCallbackImpl callback, BookInfo bookInfo,
                                                     ContentResponse chapterResponse, BookItem pageData,
                                                     long gid, boolean isPreload, long cbid) {
        return callback.deliverCachedChapter(bookInfo, chapterResponse, pageData, gid, isPreload, cbid);
    }

    /**
     * Returns the value it sets.
     */
    public static boolean setShowPayHint(DataServiceCallbackImpl callback, boolean show) {
        callback.showPayHint = show;
        return show;
    }

    public static boolean identityBoolean(boolean result) {
        return result;
    }

    /**
     * Hex MD5 of the string's bytes in the platform default charset. It returns "" for null, for
     * empty input, or when MD5 is unavailable. BigInteger drops leading zeros, so the result can
     * be shorter than 32 characters. The writer and the checker of the timestamp both use this
     * method, so their tokens still compare consistently.
     */
    public static String md5Hex(String byteStr) {
        if (TextUtils.isEmpty(byteStr)) {
            return "";
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteStr.getBytes(), 0, byteStr.getBytes().length);
            return new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            if (debugEnabled) {
            }
        }
        return "";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** The reader session's loaded mark: it holds what it is set to; the reader callback clears it when the session resets. */
    public static boolean loaded;

    /** An error the reader reports for the book: its type, message and number go to the statistics. */
    public static void reportError(long bookId, String type, String message, int errorNum) {
        ReaderStatistics.reportError(type, message, StringHelper.gidToString(bookId, ""), String.valueOf(errorNum));
    }

    /** The reader's data service: a chapter of the server's book fetched now, built as the content format has it. */
    @Override
    public BookItem loadChapter(BookInfo book, BookItem chapter, boolean forceUpdate) throws Exception {
        long gid = AppSettings.parseLong(book.bookId);
        // Loads the chapter synchronously on the calling thread and casts the slot's result to
        // ContentResponse. The chapter url serves as both the chapter id and the cid in the built
        // result.
        AdSlot2 slot = new AdSlot2(gid, null, chapter.url, false);
        slot.type = "viewcontent";
        return buildChapterResult(chapter.url, (ContentResponse) slot.load(), gid, chapter.url);
    }

    /** A server book has no web source's chapter extra. */
    @Override
    public reader.model.ShelfEntry loadChapterExtra(BookInfo book, long novelId, boolean forceUpdate) {
        return null;
    }
}
