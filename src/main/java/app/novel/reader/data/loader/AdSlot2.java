/*
 * Loads one book's chapter extra from a ReaderDataService and reports it to a ResultCallback. run
 * makes the blocking service call on whatever thread executes it. It folds a null answer or any
 * thrown exception into an error message, then posts the outcome to the main thread. Exactly one
 * of onError or onSuccess is called, and always with code 2 on error.
 */
package app.novel.reader.data.loader;

import app.reader.callback.ResultCallback;
import reader.info.BookInfo;
import reader.model.ShelfEntry;
import sdk.reader.core.module.page.common.MainThreadScheduler;

/** Fetches the pirated book's chapter extra (its ad and page data) through the data service. */
public class AdSlot2 implements Runnable {
    public final ReaderDataService service;
    public final boolean forceUpdate;
    public final BookInfo book;
    public final ResultCallback<ShelfEntry> callback;
    public final long novelId;

    public AdSlot2(ReaderDataService service, boolean forceUpdate, BookInfo book, ResultCallback<ShelfEntry> callback, long novelId) {
        this.service = service;
        this.forceUpdate = forceUpdate;
        this.book = book;
        this.callback = callback;
        this.novelId = novelId;
    }

    /** Asks the service off the main thread; the answer comes on the main thread (it shows the ad). */
    @Override
    public void run() {
        ShelfEntry answer = null;
        String error = null;
        try {
            answer = service.loadChapterExtra(book, novelId, forceUpdate);
            // A null answer counts as failure, so onSuccess never receives null.
            error = answer == null ? "fe return extra is null" : null;
        } catch (Exception e) {
            // The exception itself is discarded; the callback only sees this fixed text.
            error = "fe return error";
        }
        final ShelfEntry result = answer;
        // Copied into finals so the posted anonymous Runnable can capture them.
        final String message = error;
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                if (message != null) {
                    callback.onError(2, message);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
