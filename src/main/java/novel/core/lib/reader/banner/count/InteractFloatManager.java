/*
 * Holds the one floating view over the reader and the static showing flag that both this manager
 * and the view itself update. setVisible switches the view between VISIBLE and GONE, and hide
 * takes it out of its parent ViewGroup. Either path keeps showing in step with what is on screen.
 */
package novel.core.lib.reader.banner.count;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * The reader's floating interaction view of the session (none until one is given): shown or hidden with the
 * reader, and taken down when it hides. One per reader session.
 */
public final class InteractFloatManager {
    public static InteractFloatManager instance;
    /** Whether a floating view shows now. */
    public static boolean showing;
    public FloatView floatView;

    public static synchronized InteractFloatManager getInstance() {
        if (instance == null) {
            instance = new InteractFloatManager();
        }
        return instance;
    }

    public void setVisible(boolean visible) {
        if (floatView != null) {
            floatView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // showing becomes true only when a view exists, so asking for visible with no view still
        // leaves it false.
        showing = visible && floatView != null;
    }

    /** The floating view over the reader. */
    public static class FloatView extends FrameLayout {
        public FloatView(Context context) {
            super(context);
        }

        /** Hides the view and takes it off the reader. */
        public void hide() {
            setVisibility(View.GONE);
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            // FloatView is a static nested class, yet it writes the outer class's static flag
            // directly, so hiding from the view also updates the manager's state.
            showing = false;
        }
    }
}
