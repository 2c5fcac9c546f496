/*
 * Keeps the book being read, its position model and an optional cached extra entry in one shared
 * instance, and turns server chapter data into reader structures. A chapter list goes through
 * applyChapterData and buildDirectory into a ChapterCollection that is set on the ReaderPosition.
 * loadPiratedChapter then picks a chapter id from neighbour links or saved JSON, and serves the
 * chapter from a cache, from inline text or from a background task; the result is wrapped in a
 * ChapterCallback. processChapterResultData validates a loaded chapter, rewrites its text, writes
 * it to a temp file, parses it into a text model and registers it on the position model.
 * saveChapterProgress and tryLoadReadProgress move the reading position between the Book, the host
 * and the JSON data.
 */
package app.reader.pirated.chapter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.chapter.ChapterCollection.ChapterItem;
import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ReaderPosition;
import engine.reader.core.util.position.ReadPositionHelper;

import app.novel.reader.foundation.log.NovelLogger;
import novel.core.reader.util.runtime.thread.AppUtils;
import reader.model.BookItem;
import reader.model.Chapter;
import reader.model.Page;
import app.novel.reader.model.PageExtra;
import reader.model.ReaderHost;
import reader.model.ShelfEntry;
import app.reader.callback.ResultCallback;
import app.reader.log.Logger;
import app.novel.reader.model.util.book.ReadingRecord;
import app.reader.menu.ResourceUtils;
import app.novel.reader.model.util.trace.TraceLogger;
import app.novel.reader.stats.progress.ReadProgressHolder;
import app.story.loader.AppSettings;
import app.novel.reader.data.loader.AdSlot2;
import app.novel.reader.data.loader.BottomBarController;
import app.novel.reader.data.loader.ConfigManager;
import app.novel.reader.data.loader.ChapterLoadTask;
import app.novel.reader.data.loader.ReaderDataService;

import metrics.progress.NetworkChecker;

import reader.info.BookInfo;
import engine.reader.api.book.BookStatus;
import host.novel.reader.book.DeviceState;

import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import reader.platform.content.ChapterState;

/**
 * Most methods read the shared book and bookModel fields, so those fields must be assigned before
 * chapters are loaded or progress is saved; the load methods report error code 2 when either field
 * is null.
 */
public class ReaderBookRepository {

    /**
     * Book whose directory, chapter index, offset and chapter id the methods here read and update;
     * buildDirectory reads its chapter id through this field even when another Book is passed in.
     */
    public Book book;
    /**
     * Position model that receives the chapter directory, the parsed text model of each chapter
     * and each chapter's load state.
     */
    public ReaderPosition bookModel;
    /**
     * When set, getPiratedChapterExtra returns it at once without starting a load.
     */
    public ShelfEntry extraModel;
    public static ReaderBookRepository instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static ReaderBookRepository getInstance() {
        if (instance == null) {
            instance = new ReaderBookRepository();
        }
        return instance;
    }

    /**
     * Rejects a null chapter list or one with no pages, then builds the directory for the shared
     * book and position model.
     */
    public boolean applyChapterData(Chapter chapter) {
        if (chapter == null || chapter.getPageCount() <= 0)
            return false;
        return buildDirectory(book, bookModel, chapter);
    }

    /**
     * Returns true only when every page became a directory entry and the model was updated; on
     * false the model is left unchanged. With the pirated-site flag on, every non-null page goes
     * into two collections, appended with false and true. Otherwise only pages with a non-empty
     * real URL are added, so one blank URL among 10 pages gives 9 entries and the result is false.
     */
    public final boolean buildDirectory(Book book, ReaderPosition model, Chapter data) {
        if (data == null)
            return false;
        ChapterCollection directory = new ChapterCollection(data.cid, book.getTitle(),
                -1, book.getReadType(), String.valueOf(data.flags), data.free);
        ChapterCollection piratedDirectory = null;
        for (int i = 0; i < data.getPageCount(); i++) {
            Page page = data.getPage(i);
            if (page == null)
                continue;
            // The extra's url replaces the page url whenever an extra exists, even when that url
            // is empty; such a page is then skipped outside the pirated-site mode.
            String realUrl = page.url;
            PageExtra pageExtra = page.extra;
            if (pageExtra != null)
                realUrl = pageExtra.url;
            if (book.getPiratedWebsiteReadExp()) {
                if (piratedDirectory == null) {
                    piratedDirectory = new ChapterCollection(data.cid, book.getTitle(),
                            -1, book.getReadType(), String.valueOf(data.flags), data.free);
                }
                // Both collections get the same page with the same read type; only the last flag
                // differs.
                directory.appendChapter(page, book.getReadType(), false);
                piratedDirectory.appendChapter(page, book.getReadType(), true);
            } else if (!TextUtils.isEmpty(realUrl)) {
                directory.addChapter(page, book.getReadType());  // 构建章节目录
            }
        }
        // Any skipped page, whether null or without a URL, makes the counts differ. The directory
        // is then dropped, so the reader never gets a list that is missing chapters.
        if (data.getPageCount() != directory.chapters.size())
            return false; // 章节数不一致时不使用该目录
        // A refreshed directory can renumber chapters, so text models cached under the old
        // numbering are cleared before the new collection is set.
        if (DeviceState.getInstance(null).directoryRefreshed)
            model.clearChapterCache(); // 刷新了章节目录的情况下，清除原来所有章节的缓存
        directory.complete = true;
        if (piratedDirectory != null) piratedDirectory.complete = true;
        // The loading flag is cleared before the collection is set.
        model.loading = false; // 去除阅读器的loading view
        model.setCollection(directory);
        if (book.getPiratedWebsiteReadExp() && piratedDirectory != null)
            model.setPiratedDirectory(piratedDirectory);
        // A saved index at or past the end switches the book to open at the last chapter. With 5
        // chapters, saved index 5 sets gotoLast.
        if (data.getPageCount() <= book.getChapterIndex())
            book.setGotoLast(true);
        // A negative index means there is no saved index, so the position is looked up in the new
        // directory by the book's chapter id and the gotoLast flag.
        if (book.getChapterIndex() < 0)
            book.setChapterIndex(ReadingRecord.findChapterIndex(directory, this.book.getChapterId(), this.book.getGotoLast()));
        return true;
    }

    /**
     * 加载盗版站点的章节内容，优先使用缓存，结果通过callback返回
     */
    public void loadPiratedChapter(int index, ResultCallback<BookItem> callback, int loadType, String lastChapterId) {
        // The checks below report their errors through callback with code 2, so callback must be
        // non-null.
        if (book == null || bookModel == null) {
            callback.onError(2, "mBook or modelList is null");
            return;
        }
        ReaderDataService readerDataService = DeviceState.getInstance(null).readerDataService;
        if (readerDataService == null) {
            callback.onError(2, "no readerDataService");
            return;
        }

        ChapterCollection directory = bookModel.chapters;
        if (directory == null) {
            callback.onError(2, "directory is null");
            return;
        }

        // If the main directory has no entry at this index, the pirated collection is used when
        // the pirated-site flag is set.
        ChapterItem chapterInfo = directory.getChapter(index);
        if (chapterInfo == null && book.getPiratedWebsiteReadExp()) {
            chapterInfo = bookModel.piratedChapters.getChapter(index);
        }
        if (chapterInfo == null) {
            callback.onError(2, "chapterInfo is null");
            return;
        }

        // info starts from the directory entry; for pirated books shown in the lite reader, its
        // url may be replaced below according to loadType.
        BookItem info = chapterInfo.toBookItem(index);
        LiteReaderActivity activity = ResourceUtils.getLiteReaderActivity();
        // The url is resolved only when the lite reader is open and its book is pirated; otherwise
        // the directory entry's own url is used.
        if (activity != null && activity.getBookInfo().isPirated) {
            BookInfo bookInfo = activity.getBookInfo();
            ChapterItem item = null;
            // 上一章
            if (loadType == 1) {
                // Chapter at index-1 links forward to this chapter, so its nextChapterId becomes
                // the url to load. The activity's book info takes that neighbour's id and title
                // only when it has a source URL.
                item = ResourceUtils.getChapterItem(index - 1);
                if (item != null) {
                    info.url = item.nextChapterId;
                    if (bookInfo != null && !TextUtils.isEmpty(bookInfo.sourceUrl)) {
                        bookInfo.chapterId = item.id;
                        bookInfo.chapterName = item.title;
                    }
                }
            } else if (loadType == 2) {  // 下一章
                // The mirror case: the chapter at index+1 links back through prevChapterId.
                item = ResourceUtils.getChapterItem(index + 1);
                if (item != null) {
                    info.url = item.prevChapterId;
                    if (bookInfo != null && !TextUtils.isEmpty(bookInfo.sourceUrl)) {
                        bookInfo.chapterId = item.id;
                        bookInfo.chapterName = item.title;
                    }
                }
            } else if (loadType == 0) {
                // The directory id fills the url only when the entry had none. A lastReadChapterId
                // in the JSON then overrides it: {"lastReadChapterId":"c7"} loads "c7", and
                // invalid JSON leaves the url as it was.
                item = ResourceUtils.getDirectory().getChapter(index);
                if (item != null && TextUtils.isEmpty(info.url)) {
                    info.url = item.id;
                }
                String position;
                if (!TextUtils.isEmpty(lastChapterId)) {
                    try {
                        JSONObject json = new JSONObject(lastChapterId);
                        position = json.optString("lastReadChapterId", "");
                        if (!TextUtils.isEmpty(position)) {
                            info.url = position;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (loadType == 3) {
                // 优先取上一章记录的下一章id，否则取下一章记录的上一章id
                item = ResourceUtils.getChapterItem(index - 1);
                // Forward link from the previous chapter first, then the backward link from the
                // next chapter; if neither link is set, the url keeps the directory value.
                if (item != null && !TextUtils.isEmpty(item.nextChapterId)) {
                    info.url = item.nextChapterId;
                } else {
                    item = ResourceUtils.getChapterItem(index + 1);
                    if (item != null && !TextUtils.isEmpty(item.prevChapterId)) {
                        info.url = item.prevChapterId;
                    }
                }
                // Neither the directory nor a neighbour gave an id, so this load fails here with
                // code 2.
                if (TextUtils.isEmpty(info.url)) {
                    callback.onError(2, "chapterInfo is null");
                    return;
                }
            } else if (loadType == 4) {
                // Unlike loadType 0, the whole BookItem is rebuilt from the lite reader's
                // directory entry when that entry has an id; the saved JSON id can still override
                // the url.
                item = ResourceUtils.getDirectory().getChapter(index);
                if (item != null && !TextUtils.isEmpty(item.id)) {
                    info = item.toBookItem(index);
                }
                String position;
                if (!TextUtils.isEmpty(lastChapterId)) {
                    try {
                        JSONObject json = new JSONObject(lastChapterId);
                        position = json.optString("lastReadChapterId", "");
                        if (!TextUtils.isEmpty(position)) {
                            info.url = position;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 开始加载
        Logger.debug("ReaderBookRepository", "loadPiratedChapter start:" + index);
        // From here on, errors and results go through ChapterCallback, which carries the index and
        // load type back to this repository.
        BookInfo bookInfo = book.createBookInfo();
        final int chapterIndex = index;
        final int chapterLoadType = loadType;
        ChapterCallback adl = new ChapterCallback(this, chapterIndex, callback, chapterLoadType);
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.bookId)) {
            NovelLogger.info("ReaderDataService", "loadPiratedChapter: input params is invalid");
            adl.onError(2, "input params is invalid");
            return;
        } else if (AppSettings.parseLong(bookInfo.bookId) < 0) {
            NovelLogger.info("ReaderDataService", "loadPiratedChapter: bookid is invalid");
            adl.onError(2, "bookid is invalid");
            return;
        }
        // Every background load started here asks the task to force an update.
        boolean forceUpdate = true;
        NovelLogger.info("ReaderDataService", "loadPiratedChapter: bookId " + bookInfo.bookId
                + "-chapterId" + info.url + "-chapterIndex" + info.chapterIndex + "forceUpdate: " + forceUpdate);

        // The pirated branch returns on each of its paths, so only non-pirated books with no
        // cached chapter reach the background task below.
        if (bookInfo.isPirated) {
            BookItem result = BottomBarController.getInstance().getCachedChapter(info.url);
            if (result != null) {
                adl.onSuccess(result);
                return;
            } else {
                // Inline chapter text travels in the path field (title) and the hash field (body).
                // Only a non-empty body counts as inline data; the title is trimmed only when it
                // is non-empty as well.
                String title = info.path;
                String content = info.hash;
                if (!TextUtils.isEmpty(content)) {
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                        title = title.trim();
                        content = AppSettings.formatContent(content);
                        // Example: title " Ch 1 " and body "abc" become "Ch 1" and the formatted
                        // body with "\r\n" added, unless the body already ends that way.
                        if (!content.endsWith("\r\n"))
                            content = content + "\r\n";
                    }
                    info.path = title;
                    info.hash = content;
                    info.chapterFlag = "1";
                    info.status = BookStatus.STATUS_NORMAL;
                    // A title of six asterisks is treated as a placeholder: the body is set to the
                    // same string and errorCode becomes -3.
                    if ("******".equals(title)) {
                        info.hash = "******";
                        info.errorCode = -3;
                    }
                    adl.onSuccess(info);
                    return;
                } else {
                    // With no cached or inline text, the item is stored as pending and loaded
                    // through ConfigManager with the same callback.
                    BottomBarController.getInstance().pendingChapter = info;
                    ConfigManager.instance.loadChapter(info, index, adl);
                    return;
                }
            }
        } else {
            BookItem result = ConfigManager.instance.getCachedChapter(info.url);
            if (result != null) {
                adl.onSuccess(result);
                return;
            }
        }

        // Non-pirated cache miss: the chapter is fetched by a background task that reports to the
        // same ChapterCallback.
        ChapterLoadTask task = new ChapterLoadTask(readerDataService, forceUpdate, info, adl, bookInfo);
        AppUtils.runInBackground(task, "loadPiratedChapter", 0);
    }

    /**
     * Does nothing for a negative chapter index or a null context. An empty offset is replaced by
     * formatOffset(0, 0, 0) before the model lookup.
     */
    public void saveChapterProgress(Context context, int chapterId, String chapterOffset) {
        if (chapterId >= 0 && context != null) {
            if (TextUtils.isEmpty(chapterOffset)) {
                chapterOffset = ReaderPosition.formatOffset(0, 0, 0);
            }

            // Reads the position model from the shared instance, not from a parameter, and returns
            // if no directory is loaded.
            ReaderPosition bookModel = ReaderBookRepository.getInstance().bookModel;
            if (bookModel == null) {
                return;
            }

            ChapterCollection directory = bookModel.chapters;
            // Indexes outside the directory are ignored, so no progress is stored for a chapter
            // the reader does not know.
            if (directory == null || chapterId < 0 || chapterId >= directory.chapters.size()) {
                return;
            }

            // Book progress is computed from the chapter index and offset. The page fields below
            // are derived from that progress and the chapter index.
            float bookProgress = bookModel.getBookProgress(chapterId, chapterOffset);
            ChapterItem chapterInfo = directory.getChapter(chapterId);
            String chapterName = null;
            int chapterCount = 0;
            if (chapterInfo != null) {
                chapterName = chapterInfo.title;
                // pageCount is filled with the directory entry's own index value, not with a page
                // count; it stays 0 when the entry is missing.
                chapterCount = chapterInfo.getIndex();
            }
            BookInfo info = book.createBookInfo();
            info.chapterIndex = chapterId;
            info.chapterOffset = chapterOffset;
            info.progress = bookProgress;
            info.chapterName = chapterName;
            info.pageCount = chapterCount;
            info.pageProgress = NetworkChecker.calcProgress(bookProgress, chapterId);
            info.pageStart = NetworkChecker.chapterStart(info.chapterIndex);
            // The Book is updated as well as the BookInfo, so later reads in this session see the
            // new position without asking the host.
            book.setChapterIndex(chapterId);
            book.setChapterOffset(chapterOffset);
            // The host gets the updated BookInfo only when one is registered.
            ReaderHost manager = DeviceState.getInstance(context).host;
            if (manager != null) {
                manager.prepareBook(info);
            }
            // The lite reader's progress for a pirated book only moves forward: a stored 0.4 with
            // a new 0.3 keeps 0.4. The live position then gets the chapter id, or an empty id when
            // no directory entry exists.
            LiteReaderActivity liteReaderActivity = ResourceUtils.getLiteReaderActivity();
            if (liteReaderActivity != null && liteReaderActivity.getBookInfo() != null && liteReaderActivity.getBookInfo().isPirated) {
                float progress = liteReaderActivity.getBookInfo().progress;
                liteReaderActivity.getBookInfo().progress = Math.max(info.pageProgress, progress);
            }
            // 保存实时进度
            ReadProgressHolder.currentPosition = ReadPositionHelper.buildPosition(book.getReadType(), book.getNovelId(), chapterId,
                    ReadPositionHelper.encodeChapterId(chapterInfo != null ? chapterInfo.id : ""));
        }
    }

    /**
     * The steps run in order: state check, field check, text rewrite, temp-file write, parse, then
     * directory and model update. Any failure calls onError with its own code and stops. A chapter
     * flagged -3 is still stored, but the caller gets -106 instead of success.
     */
    public final void processChapterResultData(Book book, int chapterId, ReaderPosition bookModel, BookItem content, int loadType, ResultCallback<BookItem> callback) {
        if (book == null || bookModel == null || content == null) {
            Logger.debug("ReaderBookRepository", "processChapterResultData param is invalid");
            callback.onError(2, "processChapterResultData param is invalid");
            return;
        }

        // 检查书籍/章节下架状态
        int vipAndone = ReadingRecord.checkChapterState(content);
        // checkChapterState result -1 means the book is off the shelf (-102) and -2 means the
        // chapter is off the shelf (-101); both stop before anything is written.
        if (vipAndone == -1) {
            Logger.debug("ReaderBookRepository", "book unshelve");
            callback.onError(-102, "book unshelve");
            return;
        } else if (vipAndone == -2) {
            Logger.debug("ReaderBookRepository", "chapter unshelve");
            callback.onError(-101, "chapter unshelve");
            return;
        }

        String chapterUrl = content.url;
        String chapterTitle = content.path;
        String chapterContent = content.hash;
        // url holds the chapter id, path the title and hash the body; all three are required or
        // the call ends with -103.
        if (TextUtils.isEmpty(chapterUrl) || TextUtils.isEmpty(chapterTitle) || TextUtils.isEmpty(chapterContent)) {  // 章节id不能为空
            Logger.debug("ReaderBookRepository", "content|title|id is empty");
            callback.onError(-103, "content|title|id is empty");
            return;
        }

        final ChapterCollection mDirectory = bookModel.chapters;
        // A missing directory entry is allowed; the text model is still added, but no directory
        // entry is updated.
        ChapterItem chapterInfo = mDirectory.getChapter(chapterId);
        if (chapterInfo == null && book.getPiratedWebsiteReadExp()) {
            chapterInfo = bookModel.piratedChapters.getChapter(chapterId);
        }

        // A current-time name for the temp file; it is reused below to reopen the file and to
        // delete it.
        String fileName = String.valueOf(System.currentTimeMillis());

        // 替换特殊字符
        String[][] regexChapter = ReadingRecord.replaceRules;                                           // 特殊符号映射表
        // Rules are applied in table order as Java regex replaceAll, each on the previous result.
        // An empty pattern, a null replacement, or a body emptied by an earlier rule sets the body
        // to null and ends the loop. That null body then gives status -1 and error -104.
        if (!TextUtils.isEmpty(chapterContent) && regexChapter != null) {
            final int regexSize = regexChapter.length;
            for (int j = 0; j < regexSize; j++) {
                String regex = regexChapter[j][0];
                String replace = regexChapter[j][1];
                if (!TextUtils.isEmpty(chapterContent) && !TextUtils.isEmpty(regex) && replace != null) {
                    chapterContent = chapterContent.replaceAll(regex, replace);
                } else {
                    // 强制中断
                    chapterContent = null;
                    j = regexSize;
                }
            }
        }

        // 将章节内容写入的文件中
        int writeContentStatus = 0;
        if (!TextUtils.isEmpty(chapterTitle) && !TextUtils.isEmpty(chapterContent)) {
            // The temp directory is created when it does not exist, before the file is opened.
            String tempFilesDirectory = Paths.TempFilesDirectoryOption().d();  // 临时文件目录
            String baseFileName = ReadingRecord.getTempFilePath(fileName);
                /*
                 * status:
                 * 0:文件写入成功
                 * -1:数据为空
                 * -2:文件写入失败
                 */
            File file = new File(tempFilesDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }
            OutputStreamWriter fos = null;                                                          // 输出流
            file = new File(baseFileName);
            try {
                // The file holds the title, a separator line, then the body, in UTF-8, which the
                // parser below reads as one chapter.
                fos = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");  // 输出流
                // 将数据输出至文件中
                fos.write(chapterTitle.toCharArray());
                fos.write("   \n".toCharArray());
                fos.write(chapterContent.toCharArray());
                fos.flush();                                                                // 刷新缓冲区
            } catch (IOException e) {  // 文件写入失败
                Logger.error("BookDataUtils", e);
                writeContentStatus = -2;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e1) {
                    Logger.error("BookDataUtils", e1);
                }
            }
        } else {  // 解析出来的数据不完整
            writeContentStatus = -1;
        }

        // 写入文件失败
        if (writeContentStatus < 0) {
            callback.onError(-104, "write chapter content error");
            Logger.debug("ReaderBookRepository", "write chapter content error");
            return;
        }

        Logger.debug("ReaderBookRepository", "write content to file success!");

        // The cache name combines read type, novel id, chapter index and the formatted chapter id,
        // so each chapter gets its own cache entry.
        String cacheFileName = ReadingRecord.buildCacheFileName(book.getReadType(), book.getNovelId(), chapterId, ReadingRecord.formatChapterId(chapterUrl));
        ZLFile file = ZLFile.createFileByPath(ReadingRecord.getTempFilePath(fileName));
        Book childBook = new Book(file, cacheFileName);
        ZLTextModel textModel = null;
        try {
            // A parse exception marks this one chapter as failed because of bad network data;
            // textModel stays null and the check below reports -105.
            textModel = new NativeBookModel(childBook, true).getTextModel();
        } catch (Exception exception) {
            // 文件解析失败
            bookModel.setChapterState(chapterId, 1, ChapterState.FAILED_NETWORK_DATA_ERROR);
            Logger.debug("ReaderBookRepository", "parse chapter content error:" + exception.getMessage());
        } finally {
            // The temp file is deleted whether parsing succeeded or failed, so failed chapters
            // leave no file behind.
            ReadingRecord.deleteTempFile(fileName);
        }
        if (textModel == null) {
            Logger.debug("ReaderBookRepository", "parse chapter content to bookmodel error");
            callback.onError(-105, "parse chapter content to bookmodel error");
            return;
        }
        /**
         * 保存到章节目录/次总章节目录
         * 数据异常无法加入章节目录
         */
        String extra = content.name;
        // pirateChapter Extra
        if (chapterInfo != null) {
            // Copies sourceUrl from the directory item's extra into the chapter's extra. If either
            // string is not valid JSON, extra stays as content.name.
            String chapterItemExtra = chapterInfo.extra;
            if (chapterItemExtra != null) {
                try {
                    JSONObject itemObject = new JSONObject(chapterItemExtra);
                    String sourceUrl = itemObject.optString("sourceUrl");
                    JSONObject loadAdExtraJson = new JSONObject(content.name);
                    // Example: entry extra {"sourceUrl":"s"} and content.name {"a":1} give
                    // {"a":1,"sourceUrl":"s"}. A missing key in the entry extra is copied as an
                    // empty string.
                    loadAdExtraJson.put("sourceUrl", sourceUrl);
                    extra = loadAdExtraJson.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The pirated-site flag chooses which directory update runs; both get the same title,
        // merged extra, entry index and chapter flag.
        if (chapterInfo != null) {
            if (book.getPiratedWebsiteReadExp()) {
                mDirectory.updatePiratedChapter(chapterId, content, chapterTitle, extra, -1, book.getReadType(), chapterInfo.getIndex(), content.chapterFlag);
            } else {
                mDirectory.updateChapter(chapterId, content, chapterTitle, extra, -1, book.getReadType(), chapterInfo.getIndex(), content.chapterFlag);
            }
        }
        // One text model is added at this index under the cache name, and the chapter is then
        // marked READY for display.
        bookModel.addChapters(chapterId, 1, textModel, book.getReadType(), cacheFileName, null);
        bookModel.setChapterState(chapterId, 1, ChapterState.READY);

        // A -3 state is reported only after the chapter has been stored, so the text is cached
        // while the caller still receives -106.
        if (vipAndone == -3) {
            Logger.debug("ReaderBookRepository", "chapter unshelve");
            callback.onError(-106, "chapter unshelve");
            return;
        }

        // The original content object is passed on, not the rewritten body.
        callback.onSuccess(content);
        Logger.debug("ReaderBookRepository", "parse chapter content success");
    }

    /**
     * 尝试加载已保存的阅读进度
     */
    public final void tryLoadReadProgress(Book mBook, Chapter data, String answer) {
        // Returns quietly when there is no book, no host, or no saved record from the host.
        if (mBook == null) {
            return;
        }
        ReaderHost readManager = DeviceState.getInstance(null).host;
        if (readManager == null) {
            return;
        }

        BookInfo bookInfo = readManager.resolveBook(mBook.createBookInfo());
        if (bookInfo == null) {
            return;
        }

        Logger.debug("ReaderBookRepository", "tryToLoadReadProgress" + bookInfo.toJson().toString());

        // 仅当书籍本身没有阅读位置时才使用已保存的进度
        if (bookInfo.chapterIndex >= 0 && !TextUtils.isEmpty(bookInfo.chapterOffset)) {
            // Saved progress applies only when the book lacks an index or an offset; both values
            // are then replaced together.
            if (mBook.getChapterIndex() < 0 || TextUtils.isEmpty(mBook.getChapterOffset())) {
                mBook.setChapterIndex(bookInfo.chapterIndex);
                mBook.setChapterOffset(bookInfo.chapterOffset);
            }
        }

        // gotoLast is always copied from the saved record. The old position is copied only when it
        // is not -1 and has a key.
        mBook.setGotoLast(bookInfo.gotoLast);
        if (bookInfo.oldPosition != -1 && !TextUtils.isEmpty(bookInfo.oldPositionKey)) {
            mBook.setOldReadPosition(bookInfo.oldPosition, bookInfo.oldPositionKey);
        }
        if (!TextUtils.isEmpty(bookInfo.chapterId)) {
            mBook.setChapterId(bookInfo.chapterId);
        }

        // Values in the JSON answer override the saved record. A valid JSON object without
        // lastReadChapterIndex sets the index to 0.
        if (!TextUtils.isEmpty(answer)) {
            try {
                JSONObject obj = new JSONObject(answer);
                int chapterId = obj.optInt("lastReadChapterIndex", 0);
                if (!TextUtils.isEmpty(answer)) {
                    mBook.setChapterIndex(chapterId);
                }

                // Example:
                // {"lastReadChapterIndex":3,"chapterProgress":"p","lastReadChapterId":"c9"} sets
                // index 3, offset "p" and id "c9".
                String chapterProgress = obj.optString("chapterProgress", "");
                if (!TextUtils.isEmpty(chapterProgress)) {
                    mBook.setChapterOffset(chapterProgress);
                }

                String chapterId2 = obj.optString("lastReadChapterId", "");
                if (!TextUtils.isEmpty(chapterId2)) {
                    mBook.setChapterId(chapterId2);

                    // For a pirated book, the page at the restored index is redirected to the
                    // saved chapter id, in both its url and its extra, so the directory built from
                    // this data loads that chapter.
                    if (bookInfo.isPirated && data != null) {
                        Page page = data.getPage(chapterId);

                        if (page != null) {
                            page.url = chapterId2;

                            PageExtra extra = page.extra;

                            if (extra != null) {
                                extra.url = chapterId2;
                                extra.chapterId = chapterId2;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A cached extraModel is returned only when a callback is given; with a null callback the
     * error paths return silently.
     */
    public void getPiratedChapterExtra(ResultCallback<ShelfEntry> callback) {
        TraceLogger.trace("getPiratedChapterExtra");
        if (extraModel != null && callback != null) {
            callback.onSuccess(extraModel);
            return;
        }
        if (book == null || bookModel == null) {
            if (callback != null) {
                callback.onError(2, "mBook or modelList is null");
            }
            return;
        }
        ReaderDataService readerDataService = DeviceState.getInstance(null).readerDataService;
        if (readerDataService == null) {
            if (callback != null) {
                callback.onError(2, "no readerDataService");
            }
            return;
        }

        // 开始加载
        Logger.debug("ReaderBookRepository", "getPiratedChapterExtra start:" + book.getNovelId());
        BookInfo bookInfo = book.createBookInfo();
        // Results and errors from here on pass through ChapterExtraCallback, which is given this
        // repository.
        ChapterExtraCallback adl = new ChapterExtraCallback(this, callback);
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.bookId)) {
            NovelLogger.info("ReaderDataService", "loadPiratedChapterExtra: bookid is empty");
            adl.onError(2, "bookid is empty");
            return;
        }
        // The parsed id is checked and then passed to the task, so a book id that parses to a
        // negative number never starts a load.
        long novelIdLong = AppSettings.parseLong(bookInfo.bookId);
        if (novelIdLong < 0) {
            NovelLogger.info("ReaderDataService", "loadPiratedChapterExtra: bookid is invalid");
            adl.onError(2, " bookid is invalid");
            return;
        }
        NovelLogger.info("ReaderDataService", "loadPiratedChapterExtra:" + bookInfo.bookId);
        AdSlot2 task = new AdSlot2(readerDataService, true, bookInfo, adl, novelIdLong);
        // Runs with priority argument 2, while loadPiratedChapter passes 0 for its chapter task.
        AppUtils.runInBackground(task, "loadPiratedChapterExtra", 2);
    }

    /** Runs a list task of the lite reader off the main thread. */
    public void runAsync(Runnable task) {
        // Passes Thread.NORM_PRIORITY as the priority argument.
        AppUtils.runInBackground(task, "ReaderBookRepository", Thread.NORM_PRIORITY);
    }

    /**
     * Reads the position model of the given repository; instance must be non-null.
     */
    public static ReaderPosition getBookModel(ReaderBookRepository instance) {
        return instance.bookModel;
    }
}
