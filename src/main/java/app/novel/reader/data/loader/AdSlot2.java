package app.novel.reader.data.loader;

import app.reader.callback.ResultCallback;
import reader.info.BookInfo;
import reader.model.ShelfEntry;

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

    @Override
    public void run() {
        ShelfEntry result;
        try {
            result = service.loadChapterExtra(book, novelId, forceUpdate);
        } catch (Exception e) {
            callback.onError(2, "fe return error");
            return;
        }
        if (result == null) {
            callback.onError(2, "fe return extra is null");
        } else {
            callback.onSuccess(result);
        }
    }
}
