/*
 * Wraps one ReaderDataService.loadChapter call. The callback runs directly on the executing thread
 * and is not posted to the main thread. A thrown exception or a null chapter both report error
 * code 2 with different messages.
 */
package app.novel.reader.data.loader;

import app.reader.callback.ResultCallback;
import reader.info.BookInfo;
import reader.model.BookItem;

/** Fetches one chapter through the data service, off the main thread. */
public class ChapterLoadTask implements Runnable {
    public final ReaderDataService service;
    public final boolean forceUpdate;
    public final BookItem chapter;
    public final ResultCallback<BookItem> callback;
    public final BookInfo book;

    public ChapterLoadTask(ReaderDataService service, boolean forceUpdate, BookItem chapter, ResultCallback<BookItem> callback, BookInfo book) {
        this.service = service;
        this.forceUpdate = forceUpdate;
        this.chapter = chapter;
        this.callback = callback;
        this.book = book;
    }

    @Override
    public void run() {
        BookItem result;
        try {
            result = service.loadChapter(book, chapter, forceUpdate);
        } catch (Exception e) {
            // The return keeps onSuccess from running after a failure.
            callback.onError(2, "fe return error");
            return;
        }
        if (result == null) {
            // Null is reported as an error, so onSuccess always gets a chapter.
            callback.onError(2, "fe return chapter is null");
        } else {
            callback.onSuccess(result);
        }
    }
}
