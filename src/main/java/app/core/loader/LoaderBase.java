/*
 * Base for loads run as Runnables: run only calls load, and a subclass reports through deliver.
 * deliver passes the task name and code to the callback when one was given.
 */
package app.core.loader;

import android.content.Context;
import android.os.Process;

import reader.info.mode.ReadMode;
import reader.platform.content.BookReadType;

/**
 * A named load that runs on a worker thread and hands its result code to the callback.
 */
public abstract class LoaderBase implements Runnable {
    public final Context context;
    public final String taskName;
    public final LoadCallback callback;
    /**
     * Volatile, so a cancel made on another thread is seen by the loading thread.
     */
    public volatile boolean cancelled;
    public ReadMode readMode;

    public LoaderBase(Context context, String taskName, LoadCallback callback) {
        this.context = context;
        this.taskName = taskName;
        this.callback = callback;
    }

    public abstract void load();

    @Override
    public void run() {
        load();
    }

    public void cancel() {
        cancelled = true;
    }

    public void deliver(int code) {
        deliver(code, null);
    }

    public void deliver(int code, Object result) {
        if (callback != null) {
            callback.onLoadResult(taskName, code, result);
        }
    }

    /** Loads run behind the UI thread. */
    public static void prepareLoad() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }

    public static String parseAuxInfo(String auxInfo) {
        // Null becomes "", and surrounding whitespace is trimmed.
        return auxInfo == null ? "" : auxInfo.trim();
    }

    /** The novel id of the part that starts at the given chapter, which the engine reads back. */
    public static String partNovelId(BookReadType readType, String novelId, int chapterCount, String auxInfo) {
        // Novel "123" with aux "a" and 5 chapters gives "123_a@5"; with no aux it gives "123@5".
        return novelId + (auxInfo == null || auxInfo.isEmpty() ? "" : "_" + auxInfo) + "@" + chapterCount;
    }
}
