/*
 * Writes one reading-progress update into the book database, with the target rows chosen by action
 * type. Type 0 updates rows matching a gid and sends a progress broadcast within this app's
 * package. Type 4 updates local text rows keyed by a txtId. Any other type looks up the shelf book
 * and updates it through the database manager. For hijack chapters, the chapter id and title are
 * first folded into the extra JSON. The constructor sets all fields, and run may overwrite
 * chapterTitle.
 */
package app.story.loader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import engine.reader.sdk.storage.schema.BookColumn;
import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.business.base.db.GidProgressUpdater;
import novel.core.reader.business.base.db.TxtIdProgressUpdater;
import novel.core.reader.common.book.ReadingBook;
import novel.core.reader.story.model.ChapterInfo;
import novel.support.text.builder.StringOutline;

public class ProgressUpdateTask implements Runnable {

    public Context context;
    /**
     * Selects the branch in run: 0, 4, or any other value.
     */
    public int actionType;
    public float chapterProgress;
    public int chapterType;
    public String bookId;
    public String sourceId;
    public float progress;
    public String chapterTitle;
    public String chapterId;

    public ProgressUpdateTask(ProgressReceiver progressReceiver, Context context, String bookId, int actionType, String sourceId, float progress, String chapterTitle, int chapterType, float chapterProgress, String chapterId) {
        this.context = context;
        this.bookId = bookId;
        this.actionType = actionType;
        this.sourceId = sourceId;
        this.progress = progress;
        this.chapterTitle = chapterTitle;
        this.chapterType = chapterType;
        this.chapterProgress = chapterProgress;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        if (this.actionType == 0) {
            long gid = AppSettings.parseLong(this.bookId);
            BookDbManager manager = BookDbManager.getInstance();
            String progressText = String.valueOf(this.progress);
            String position = this.sourceId;
            String title = this.chapterTitle;
            manager.changed = true;
            // The selection is built from the inside out: download_id gets its ">=0 AND" suffix,
            // gid gets "=? AND (", and the two appendCondition calls add the booktype tests and
            // the closing parenthesis.
            StringBuilder builder = StringOutline.appendWithSuffix(BookColumn.gid,
                    StringOutline.appendWithSuffix(BookColumn.download_id, new StringBuilder(), " >=0  AND "), "=?  AND (");
            BookColumn booktype = BookColumn.booktype;
            // download_id >=0 AND gid=? AND (booktype = 1 OR booktype = 0)
            String selection = StringOutline.finishBuilder(manager,
                    StringOutline.appendCondition(booktype, StringOutline.appendCondition(booktype, builder, " = ", 1, " OR "), " = ", 0, ")"));
            // The single ? placeholder is bound to the parsed gid as a string.
            String[] selectionArgs = {String.valueOf(gid)};
            manager.executeAsync(new GidProgressUpdater(manager, progressText, position, title, selection, selectionArgs), null);
            // The broadcast carries category_key 6 and is limited to this app's package by
            // setPackage.
            Intent intent = new Intent("com.baidu.searchbox.story.progress.UPDATE");
            intent.putExtra("category_key", 6);
            intent.setPackage(this.context.getPackageName());
            context.sendBroadcast(intent);
        } else if (this.actionType == 4) {
            ReadingBook book = ReaderSession.getInstance().currentBook;
            // When a book is open in the reader session, its txtId is used instead of the passed
            // book id.
            String txtId = book != null ? book.txtId : bookId;
            // Nothing is written unless a row with that txtId already exists.
            if (BookDbManager.getInstance().findByTxtId(txtId) != null) {
                BookDbManager manager = BookDbManager.getInstance();
                String progressText = String.valueOf(this.progress);
                String position = this.sourceId;
                String title = this.chapterTitle;
                manager.changed = true;
                StringBuilder builder = StringOutline.appendWithSuffix(BookColumn.txtid, new StringBuilder(), "=?  AND (");
                BookColumn booktype = BookColumn.booktype;
                // txtid=? AND (booktype = 4 OR booktype = 5)
                String selection = StringOutline.finishBuilder(manager,
                        StringOutline.appendCondition(booktype, StringOutline.appendCondition(booktype, builder, " = ", 4, " OR "), " = ", 5, ")"));
                String[] selectionArgs = {txtId};
                manager.executeAsync(new TxtIdProgressUpdater(manager, progressText, position, title, selection, selectionArgs), null);
            }
        } else {
            long gid = AppSettings.parseLong(this.bookId);
            try {
                BookDbManager chapterManager = BookDbManager.getInstance();
                ChapterInfo shelfInfo = chapterManager.getShelfBook(gid);
                if (shelfInfo != null) {
                    ChapterInfo chapterInfo = shelfInfo;
                    // bookType 3 marks a hijack chapter directly; otherwise any non-empty
                    // extraInfo that parses as a JSON object also counts.
                    boolean isHijackChapter = chapterInfo.bookType == 3;
                    String extra = chapterInfo.extraInfo;
                    if (!isHijackChapter) {
                        if (!TextUtils.isEmpty(extra)) {
                            try {
                                // This parse only tests validity; on failure the flag stays false,
                                // and the trace is printed only in debug builds.
                                new JSONObject(extra);
                                isHijackChapter = true;
                            } catch (Exception e) {
                                if (ProgressReceiver.debug) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The title passed to the database becomes the extra JSON plus
                    // hijack_chapter_id and hijack_current_chapter_title, so for hijack chapters a
                    // JSON string is stored in place of a plain title.
                    if (isHijackChapter && !TextUtils.isEmpty(extra)) {
                        JSONObject jsonObject = new JSONObject(extra);
                        jsonObject.put("hijack_chapter_id", chapterId);
                        jsonObject.put("hijack_current_chapter_title", chapterTitle);
                        this.chapterTitle = jsonObject.toString();
                    }
                    // readMode 1 uses the variant that also stores chapterType; other modes store
                    // progress, position, title, chapter progress and chapter id without it.
                    if (chapterInfo.readMode == 1) {
                        BookDbManager.getInstance().updateProgressWithType(chapterInfo.bookType, String.valueOf(this.progress), this.sourceId, this.chapterTitle, gid, this.chapterType, this.chapterProgress, this.chapterId);
                    } else {
                        BookDbManager.getInstance().updateProgress(chapterInfo.bookType, String.valueOf(this.progress), this.sourceId, this.chapterTitle, gid, chapterProgress, chapterId);
                    }
                }
            } catch (Exception e2) {
                // Any failure, including a JSON error, abandons the update, and the trace is
                // printed only in debug builds.
                if (ProgressReceiver.debug) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
