/*
 * Builds a full-screen, focusable popup whose content is created lazily by createContainer. That
 * call wraps a vertical LinearLayout, pinned to the bottom, inside a dimmed FrameLayout. The popup
 * keeps the FrameLayout as contentView and hands the LinearLayout back for panels to be added to.
 */
package app.novel.pay.preview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The full-screen popup that holds the purchase panels over the reader: a dimmed backdrop
 * (contentView) with the panel container at its bottom. Without an anchor there is no popup
 * content.
 */
public class PreviewPopupWindow extends PopupWindow {
    public final View anchorView;
    public PayPreviewCallback callback;
    public ViewGroup contentView;

    public PreviewPopupWindow(ViewGroup anchor) {
        // Both dimensions are MATCH_PARENT, so the dimmed backdrop covers the whole window.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        anchorView = anchor;
        setFocusable(true);
        // A transparent drawable still gives the popup a non-null background, so nothing of the
        // popup itself draws over the dimming.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Makes the backdrop and the bottom container the panels are added to; null without an anchor. */
    public ViewGroup createContainer() {
        // Without an anchor there is no Context to build views from. The content view is left
        // unset, so callers must check for null.
        if (anchorView == null) {
            return null;
        }
        FrameLayout backdrop = new FrameLayout(anchorView.getContext());
        // ARGB colour with alpha 0x80, a roughly half-transparent black over the reader.
        backdrop.setBackgroundColor(0x80000000);
        LinearLayout container = new LinearLayout(anchorView.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // Full width, height wrapping its panels, anchored to the backdrop's bottom edge.
        backdrop.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The backdrop is kept so other code can add views beside the container; callers get the
        // inner container.
        contentView = backdrop;
        setContentView(backdrop);
        return container;
    }
}
