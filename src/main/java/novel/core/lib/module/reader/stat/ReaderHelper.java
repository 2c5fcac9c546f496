/*
 * Static helpers shared by the reader. They offer a main-thread Handler for posted and delayed
 * work, one background thread for runAsync, and pass-throughs to the EventBus. There is also a
 * quiet close, and stat calls that only write a NovelStat log line. releaseReader drops whatever
 * is still queued on the main Handler, and getLoaderHolder asks ThemeInflater for the session of a
 * context.
 */
package novel.core.lib.module.reader.stat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.client.base.bus.EventBus;

/**
 * The reader host's helpers: work on the main thread or in the background, reader events on the
 * event bus, and statistics (written to the log: there is no statistics service).
 */
public final class ReaderHelper {
    /**
     * Bound to the main looper, so tasks posted here run on the UI thread whatever thread posts
     * them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so runAsync tasks run one at a time in the order they were handed in, and a
     * slow task delays every task behind it.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private ReaderHelper() {
    }

    public static void runOnUi(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Runs the task on the background thread; the name and priority only label it in the log. */
    public static void runAsync(Runnable task, String name, int priority) {
        // A RuntimeException from the task is caught and logged with its name, e.g. "loadChapter
        // failed". An Error is not caught.
        BACKGROUND.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e("ReaderHelper", name + " failed", e);
            }
        });
    }

    public static void post(Object event) {
        EventBus.getInstance().post(event);
    }

    /** Registers the callback for the event type under the tag, which unregisters it. */
    public static <T> void register(String tag, Class<T> type, EventBus.Callback<T> callback) {
        EventBus.getInstance().register(tag, type, callback);
    }

    /**
     * Null is allowed. An exception from close is swallowed, since the caller has nothing left to
     * release.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing more to release
            }
        }
    }

    /**
     * Logs the five fields joined by spaces. A null field shows as "null".
     */
    public static void statEvent(String from, String type, String page, String value, String extra) {
        Log.d("NovelStat", from + " " + type + " " + page + " " + value + " " + extra);
    }

    public static void statNovelEvent(String from, String type, String page, String value, String extra) {
        Log.d("NovelStat", from + " " + type + " " + page + " " + value + " " + extra);
    }

    public static void statBookEvent(String from, String type, String page, String value, String extra, String gid,
            String cid) {
        // Logs the same five fields, then gid= and cid= pairs, e.g. "... gid=12 cid=3".
        Log.d("NovelStat", from + " " + type + " " + page + " " + value + " " + extra + " gid=" + gid + " cid=" + cid);
    }

    /** The host lets the reader go: the reader's main-thread work still waiting to run is dropped. */
    public static void releaseReader() {
        // A null token removes every runnable and message of the shared Handler, including work
        // queued through runOnUi and postDelayed by any caller.
        MAIN.removeCallbacksAndMessages(null);
    }

    /** What the reader holds for that reader activity while it loads. */
    public static app.book.loader.ReaderSession getLoaderHolder(android.content.Context context) {
        return support.theme.ThemeInflater.sessionOf(context);
    }

    public static void reportUbc(host.novel.reader.book.event.ReaderEvent event, String page, String value) {
        Log.d("NovelStat", event + " " + page + " " + value);
    }
}
