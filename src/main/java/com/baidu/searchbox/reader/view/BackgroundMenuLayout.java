/*
 * Lays out its children across the full width at even steps, from the left edge to the right edge.
 * Each child sits at the top at its measured size.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The row of labels under a menu slider: its children are spread evenly, first at the left edge
 * and last at the right edge.
 */
public class BackgroundMenuLayout extends RelativeLayout {
    public BackgroundMenuLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Spreads the free width over count minus 1 gaps. With a width of 600 and three 60px
            // children, the left edges are 0, 270 and 540. A single child sits at the left edge.
            int left = count == 1 ? 0 : (width - w) * i / (count - 1);
            child.layout(left, 0, left + w, child.getMeasuredHeight());
        }
    }
}
