/*
 * A singleton starts chapter loads on a background thread through the host's ReaderDataService. It
 * wraps the caller's callback so successful chapters are cached by url id first. If the chapter
 * was the one BottomBarController was waiting for, the wrapper also publishes it there. Errors
 * pass straight through.
 */
package app.novel.reader.data.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.reader.callback.ResultCallback;
import host.novel.reader.book.DeviceState;
import novel.core.reader.util.runtime.thread.AppUtils;
import reader.model.BookItem;

/** Fetches pirated chapters from the web source through the host's data service and keeps them by id. */
public final class ConfigManager {
    public static final ConfigManager instance = new ConfigManager();
    /**
     * Concurrent because entries are written from the background load while readers may query from
     * other threads.
     */
    private final Map<String, BookItem> chapters = new ConcurrentHashMap<>();

    public BookItem getCachedChapter(String chapterId) {
        // ConcurrentHashMap rejects null keys, so a null id returns null instead of throwing.
        return chapterId == null ? null : chapters.get(chapterId);
    }

    public void loadChapter(final BookItem chapter, int chapterIndex, final ResultCallback<BookItem> callback) {
        ReaderDataService service = DeviceState.getInstance(null).readerDataService;
        if (service == null) {
            // Without an installed service this fails at once, on the caller's thread.
            callback.onError(2, "no readerDataService");
            return;
        }
        ResultCallback<BookItem> keep = new ResultCallback<BookItem>() {
            @Override
            public void onSuccess(BookItem result) {
                if (result.url != null) {
                    chapters.put(result.url, result);
                }
                BottomBarController bar = BottomBarController.getInstance();
                // Compared by identity: only the exact object set as pending is promoted to
                // loaded, so a newer pending request is not cleared by an older load.
                if (bar.pendingChapter == chapter) {
                    bar.loaded = result;
                    bar.pendingChapter = null;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        };
        // Always forces an update and passes no book. The callbacks then run on the background
        // thread.
        AppUtils.runInBackground(new ChapterLoadTask(service, true, chapter, keep, null), "loadPiratedChapter", 0);
    }
}
