/*
 * A process-wide holder of the screen width and height in pixels, taken from the display metrics.
 * The fields stay 0 until refresh is first called. Only the context passed to the first from call
 * is ever used.
 */
package app.novel.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels, re-read on {@link #refresh()}. */
public final class ViewportHelper {
    private static ViewportHelper instance;

    private final Context context;
    public int width;
    public int height;

    private ViewportHelper(Context context) {
        // Keeps the application context when there is one, so the long-lived singleton does not
        // hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static synchronized ViewportHelper from(Context context) {
        if (instance == null) {
            instance = new ViewportHelper(context);
        }
        return instance;
    }

    public void refresh() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
