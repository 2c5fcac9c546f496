/*
 * Queues tasks on one main-looper Handler made when the class loads. post always queues, so the
 * task runs later even when called on the main thread.
 */
package sdk.reader.core.module.page.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the lite reader list's changes to the main thread, in the order they are posted.
 */
public final class MainThreadScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadScheduler() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
