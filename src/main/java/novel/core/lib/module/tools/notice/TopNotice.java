/*
 * Tracks the notice view through a static weak reference and answers whether it is shown. dismiss
 * detaches the view, forgets it and marks the holder's state closed.
 */
package novel.core.lib.module.tools.notice;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import novel.core.lib.reader.TopNoticeHolder;

/**
 * The reader's top notice on screen: the view that shows it (held weakly, so a closed reader's view is not
 * kept). Dismissing it takes the view away and marks the notice closed by the reader.
 */
public final class TopNotice {
    public static WeakReference<View> view;

    private TopNotice() {
    }

    public static boolean isShowing() {
        View shown = view == null ? null : view.get();
        // isShown also needs the view and all its ancestors to be visible and attached, so a view
        // that is held but hidden counts as not showing.
        return shown != null && shown.isShown();
    }

    public static void dismiss() {
        View shown = view == null ? null : view.get();
        // The view is removed only when its parent is a ViewGroup. The reference is cleared and
        // the closed flag set either way, even when no view was held.
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        view = null;
        TopNoticeHolder.state.closed = true;
    }
}
