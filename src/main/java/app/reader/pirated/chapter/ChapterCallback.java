/*
 * Wraps a chapter fetch's callback. On success, the fetched item goes to the repository's
 * processChapterResultData together with the repository's book and model, the chapter index and
 * the load type, so the reader's callback hears of the chapter from that processing rather than
 * from here. On error, the reader's callback is told directly.
 */
package app.reader.pirated.chapter;

import app.reader.callback.ResultCallback;
import reader.model.BookItem;

/** A fetched chapter goes through the repository's processing (text model, catalog) before the reader gets it. */
public class ChapterCallback implements ResultCallback<BookItem> {
    public final ReaderBookRepository repository;
    public final int chapterIndex;
    public final ResultCallback<BookItem> callback;
    public final int loadType;

    public ChapterCallback(ReaderBookRepository repository, int chapterIndex, ResultCallback<BookItem> callback, int loadType) {
        this.repository = repository;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(BookItem result) {
        // The repository's book and bookModel are read when the result arrives, not when this
        // callback was built.
        repository.processChapterResultData(repository.book, chapterIndex, repository.bookModel, result, loadType, callback);
    }

    @Override
    public void onError(int code, String message) {
        // Failures skip the repository; the code and message pass through unchanged.
        callback.onError(code, message);
    }
}
