/*
 * Posts tasks to run after a delay on the main thread, through one handler that is bound to the
 * main looper.
 */
package reader.model.task;

import android.os.Handler;
import android.os.Looper;

/** Runs the reader's UI tasks on the main thread. */
public final class TaskScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
