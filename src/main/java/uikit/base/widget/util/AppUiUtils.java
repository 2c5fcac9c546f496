/*
 * A static Handler on the main looper carries posted tasks. The keyboard helpers look up
 * InputMethodManager from the given context on each call and do nothing when the service is
 * missing.
 */
package uikit.base.widget.util;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

/**
 * UI helpers of the web bridges: posting a page's reply to the web view's (main) thread and the soft keyboard.
 */
public final class AppUiUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppUiUtils() {
    }

    /** Runs the task on the main thread, where the web view evaluates script. */
    public static void postBackground(Runnable task) {
        // The task is queued on the main thread's message queue and runs after work already posted
        // there; it never runs on another thread.
        MAIN.post(task);
    }

    public static void setSoftInputVisible(Context context, boolean visible) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With visible false this does nothing, so hiding is left to hideSoftInput.
        // toggleSoftInput flips the current state and shows the keyboard in forced mode.
        if (manager != null && visible) {
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
