/*
 * A centred text view that takes a leading icon sized by the caller.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The tip a pull-to-refresh header shows when a refresh is over: a text with an icon before it.
 */
public class HeaderRefreshIndicator extends TextView {
    public HeaderRefreshIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** The icon before the text, the given gap away from it, at the given size. */
    public void setIconDrawable(Drawable icon, int padding, int width, int height) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first; width
        // 24 and height 24 give a 24 by 24 pixel icon. A null icon skips this step and removes any
        // icon, while the padding still applies.
        if (icon != null) {
            icon.setBounds(0, 0, width, height);
        }
        setCompoundDrawables(icon, null, null, null);
        setCompoundDrawablePadding(padding);
    }
}
