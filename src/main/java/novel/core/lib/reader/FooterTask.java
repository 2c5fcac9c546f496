/*
 * Places a tagged view in the reader's banner container. run passes the callback's bannerContainer
 * to place. place drops every child tagged with the same type, detaches the view from any old
 * parent, tags it and adds it. The view goes at the end, or at the start when HeaderTask calls
 * place. It changes views, so it must run on the UI thread.
 */
package novel.core.lib.reader;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R$id;

/**
 * Puts a view of the given type at the end of the reader's footer container (the one bound by bindFooter), in place
 * of the view of that type shown before. Without a container (no footer bound, or the reader closed) nothing is
 * added.
 */
public class FooterTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;
    public final String type;
    public final View view;

    public FooterTask(NovelCoreReaderManagerCallbackImpl callback, String type, View view) {
        this.callback = callback;
        this.type = type;
        this.view = view;
    }

    @Override
    public void run() {
        // A null container or a null view makes place return without any change.
        place(callback.bannerContainer, type, view, false);
    }

    /** Replaces the container's view of the type by the view, first (header) or last (footer). */
    static void place(ViewGroup container, String type, View view, boolean first) {
        if (container == null || view == null) {
            return;
        }
        // The loop runs from the last child down, so removing index i never shifts a child still
        // to be checked. For example, with children tagged A, B, A, both A views are removed.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            Object tag = container.getChildAt(i).getTag(R$id.novel_reader_slot_type);
            // A null type matches only untagged children, so it replaces views that were never
            // placed with a type.
            if (type == null ? tag == null : type.equals(tag)) {
                container.removeViewAt(i);
            }
        }
        ViewParent parent = view.getParent();
        // addView throws for a view that still has a parent, so the view is first removed from its
        // current one.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        view.setTag(R$id.novel_reader_slot_type, type);
        if (first) {
            container.addView(view, 0);
        } else {
            container.addView(view);
        }
    }
}
