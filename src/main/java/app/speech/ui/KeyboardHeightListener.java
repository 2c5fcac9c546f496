/*
 * Runs on every global layout of the window content. It recomputes the keyboard height through
 * WindowUtils.getInvisibleHeight and calls the callback only when the value differs from the last
 * one reported.
 */
package app.speech.ui;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Context context;
    public final Window window;
    /**
     * A one-element array shared with WindowUtils.listenKeyboard that holds the last reported
     * height. It starts at the height measured when listening began, so an unchanged first layout
     * fires no callback.
     */
    public final int[] heights;
    public final WindowUtils.HeightCallback callback;

    public KeyboardHeightListener(Context context, Window window, int[] heights, WindowUtils.HeightCallback callback) {
        this.context = context;
        this.window = window;
        this.heights = heights;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        int invisible = WindowUtils.getInvisibleHeight(context, window);
        if (heights[0] != invisible) {
            callback.onHeightChanged(invisible);
            heights[0] = invisible;
        }
    }
}
