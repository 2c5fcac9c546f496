/*
 * Caches a fetched chapter extra in the repository's extraModel field, then hands it to an
 * optional callback. With a null callback, a success only refreshes the cache and an error is
 * dropped.
 */
package app.reader.pirated.chapter;

import app.reader.callback.ResultCallback;
import reader.model.ShelfEntry;

/** Keeps the fetched chapter extra on the repository, then hands it on (when someone asked). */
public class ChapterExtraCallback implements ResultCallback<ShelfEntry> {
    public final ReaderBookRepository repository;
    public final ResultCallback<ShelfEntry> callback;

    public ChapterExtraCallback(ReaderBookRepository repository, ResultCallback<ShelfEntry> callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ShelfEntry result) {
        // The value is stored before the callback runs, so a callback that reads
        // repository.extraModel already sees the new value.
        repository.extraModel = result;
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(int code, String message) {
        // An error leaves the previously cached extraModel in place.
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
