/*
 * Runs on its own thread. It looks up the chapter, hands a page request with a new request id to
 * the listener stored in the shared LoadState, then blocks until that state has a result. cancel
 * sets a volatile flag that is read after the wait, and it also cancels the state once the thread
 * has stored it. The RetryClickListener gets null for any missing input, a non-zero result code or
 * an empty result.
 */
package engine.novel.service.loader;

import org.geometerplus.fbreader.book.Book;

import java.util.List;

import app.core.loader.LoadState;
import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ReaderPosition;
import app.reader.menu.RetryClickListener;
import host.novel.reader.book.DeviceState;
import reader.info.BookInfo;
import reader.model.BookItem;

/**
 * Asks the reader's data service for the sources of one chapter and waits for its answer, which
 * goes to the listener unless the load was cancelled.
 */
public class BookLoadThread extends Thread {
    private final Book book;
    private final ReaderPosition model;
    private final int chapterIndex;
    private final RetryClickListener listener;
    private volatile boolean cancelled;
    private LoadState state;

    public BookLoadThread(Book book, ReaderPosition model, int chapterIndex, RetryClickListener listener) {
        this.book = book;
        this.model = model;
        this.chapterIndex = chapterIndex;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
        if (state != null) {
            state.cancel();
        }
    }

    @Override
    public void run() {
        ChapterCollection.ChapterItem item = model.chapters == null ? null : model.chapters.getChapter(chapterIndex);
        Object callback = DeviceState.getInstance(null).resourceCallback;
        // Any missing piece ends the load at once with null sources, so the listener hears back
        // even though no request is sent.
        if (item == null || book == null || !(callback instanceof LoadState) || ((LoadState) callback).listener == null) {
            listener.onSourcesLoaded(null);
            return;
        }
        // Kept in a field so that cancel, called from another thread, can reach the same state.
        state = (LoadState) callback;
        long requestId = state.nextRequestId();
        state.listener.onPageClick(requestId, new BookInfo(book.getNovelId(), book.getTitle(), null), null,
                new BookItem(item.id, item.path, null, item.title));
        state.waitForResult();
        if (cancelled) {
            return;
        }
        Object[] results = state.results;
        // Only the first result is taken, cast to List without a check. Result code 0 counts as
        // success.
        listener.onSourcesLoaded(state.resultCode == 0 && results != null && results.length > 0 ? (List) results[0] : null);
    }
}
