/*
 * Builds a horizontal bar in code: a title taking the spare width and a right menu label, both
 * white text with fixed padding on a fixed background colour. The right menu is shown or hidden
 * directly or through a switch mask, and the menu key can click it.
 */
package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * The light browser's title bar: the page title and a right menu button.
 */
public class BdActionBar extends LinearLayout {
    public final TextView titleView;
    public final TextView rightMenu;

    public BdActionBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // Padding values are raw pixels, not density-independent units.
        titleView.setPadding(24, 24, 24, 24);
        // Width zero with weight 1 lets the title fill whatever the menu leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightMenu = new TextView(context);
        rightMenu.setTextColor(Color.WHITE);
        rightMenu.setPadding(24, 24, 24, 24);
        rightMenu.setText(R.string.light_actionbar_menu);
        addView(rightMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightMenuVisibility(int visibility) {
        rightMenu.setVisibility(visibility);
    }

    public void setRightMenuClickListner(View.OnClickListener listener) {
        rightMenu.setOnClickListener(listener);
    }

    /** Applies the page's numeric switches: bit 2 shows the right menu. */
    public void g(int switches) {
        // Example: 3 has the bit of value 2 set, so the menu shows; 5 doesn't, so it is hidden and
        // takes no space.
        rightMenu.setVisibility((switches & 2) != 0 ? VISIBLE : GONE);
    }

    /** The menu key: clicks the right menu when it shows; true then. */
    public boolean c() {
        // Both the bar and the menu must be visible; a visible menu inside a hidden bar doesn't
        // count.
        if (getVisibility() == VISIBLE && rightMenu.getVisibility() == VISIBLE) {
            // performClick is true only when a click listener was set and ran.
            return rightMenu.performClick();
        }
        return false;
    }
}
