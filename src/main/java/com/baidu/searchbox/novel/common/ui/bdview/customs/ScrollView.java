package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * Overrides only the delta computation used when a focused child asks to be scrolled into view;
 * construction and drawing stay as in the platform ScrollView.
 */
public class ScrollView extends android.widget.ScrollView {

    public ScrollView(Context context) {
        super(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        int deltaY = 0;
        if (getChildCount() == 0) {
            return deltaY;
        }
        int height = getHeight();
        int screenTop = getScrollY();
        int screenBottom = screenTop + height;
        int fadingEdge = getVerticalFadingEdgeLength();
        // leave room for top fading edge as long as rect isn't at very top
        // 如果view的top位于顶部位置，则不需要考虑顶部阴影的边距,否则需要加上边距
        if (rect.top > 0) {
            screenTop += fadingEdge;
        }
        // leave room for bottom fading edge as long as rect isn't at very bottom
        // 如果view的bottom位于底部位置，则不需要考虑底部阴影的边距,否则需要加上边距
        if (rect.bottom < getChildAt(0).getHeight()) {
            screenBottom -= fadingEdge;
        }
        // Scrolls down only when the rect lies wholly below the visible band; a rect that is
        // partly visible or taller than the band and already overlapping leaves deltaY at 0.
        if (rect.top > screenBottom && rect.bottom > screenBottom && rect.top > screenTop) {
            // need to move down to get it in view: move down just enough so
            // that the entire rectangle is in view (or at least the first
            // screen size chunk).

            if (rect.height() > height) {
                // just enough to get screen size chunk on
                deltaY += (rect.top - screenTop);
            } else {
                // get entire rect at bottom of screen
                deltaY += (rect.bottom - screenBottom);
            }

            // make sure we aren't scrolling beyond the end of our content
            int bottom = getChildAt(0).getBottom();
            // Caps the scroll so the view never moves past the child's bottom, e.g. child bottom
            // 2000 and screenBottom 1500 allow at most 500 px.
            int distanceToBottom = bottom - screenBottom;
            deltaY = Math.min(deltaY, distanceToBottom);

        } else if (rect.bottom < screenTop && rect.top < screenTop && rect.bottom < screenBottom) {
            // need to move up to get it in view
            if (rect.height() > height) {
                // align the rect's bottom with the bottom of the screen
                deltaY -= (screenBottom - rect.bottom);
            } else {
                // align the rect's top with the top of the screen
                deltaY -= (screenTop - rect.top);
            }

            // make sure we aren't scrolling any further than the top our content
            deltaY = Math.max(deltaY, -getScrollY());
        }
        // Positive means scroll down and negative means scroll up; 0 means no scroll, including
        // when there is no child.
        return deltaY;
    }
}
