/*
 * Gives a relative layout a rounded card background. Each colour call builds a new shape with 12
 * dp corners and replaces the current background; at density 3 the corners are 36 px.
 */
package com.baidu.searchbox.novel.common.ui.cardview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A relative layout drawn as a card with rounded corners in its card colour.
 */
public class RelativeCardView extends RelativeLayout {
    public RelativeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardBackgroundColor(int color) {
        GradientDrawable card = new GradientDrawable();
        card.setColor(color);
        card.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        setBackground(card);
    }
}
