/*
 * Posts work to one main-thread Handler created at class load, and detaches views from their
 * parents.
 */
package sdk.core.novel.common.runtime.thread;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Main-thread posting and view helpers for the novel tabs.
 */
public final class AppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runDelayed(Runnable task, long delayMillis) {
        // The delay is in milliseconds, and the task runs on the main thread whichever thread
        // calls.
        MAIN.postDelayed(task, delayMillis);
    }

    /** Runs the task later on the main thread, after what is running now. */
    public static void runAsync(Runnable task) {
        MAIN.post(task);
    }

    public static void detachFromParent(View view) {
        // Does nothing for a null view or one whose parent is not a ViewGroup.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
