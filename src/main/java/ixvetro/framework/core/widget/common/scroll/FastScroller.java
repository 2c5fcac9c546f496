/*
 * Registers itself as a decoration of the list on construction. After each draw it paints a thin
 * track and a thumb at the list's right edge, inset by thumbMargin. The thumb's top follows the
 * scroll offset as a share of the scrollable range. When nothing can scroll, nothing is drawn and
 * state is 0.
 */
package ixvetro.framework.core.widget.common.scroll;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll thumb drawn over a list's right edge on its track, where the list's scroll offset puts it; state 1 while
 * the list is longer than its view (the thumb shows), else 0.
 */
public class FastScroller extends RecyclerView.ItemDecoration {
    public final RecyclerView recyclerView;
    public Drawable thumbDrawable;
    public final Drawable trackDrawable;
    public final int thumbWidth;
    public final int thumbHeight;
    public int thumbMargin;
    public int state;

    public FastScroller(RecyclerView recyclerView, Drawable thumbDrawable, Drawable trackDrawable, int thumbWidth,
                        int thumbHeight) {
        this.recyclerView = recyclerView;
        this.thumbDrawable = thumbDrawable;
        this.trackDrawable = trackDrawable;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State s) {
        int range = parent.computeVerticalScrollRange() - parent.computeVerticalScrollExtent();
        state = range > 0 ? 1 : 0;
        if (state == 0) {
            return;
        }
        int right = parent.getWidth() - thumbMargin;
        // The track is 2 pixels wide and centred on the thumb's middle column.
        trackDrawable.setBounds(right - thumbWidth / 2 - 1, 0, right - thumbWidth / 2 + 1, parent.getHeight());
        trackDrawable.draw(canvas);
        // For example, height 1000, thumb 100, offset 450 and range 900 give top = 900 × 450 / 900
        // = 450; the long keeps the product from overflowing int.
        int top = (int) ((long) (parent.getHeight() - thumbHeight) * parent.computeVerticalScrollOffset() / range);
        thumbDrawable.setBounds(right - thumbWidth, top, right, top + thumbHeight);
        thumbDrawable.draw(canvas);
    }
}
