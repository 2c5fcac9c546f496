/*
 * A plain frame layout for one tab item, adding nothing beyond its three-argument constructor.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout of one item of the home's bottom tab bar.
 */
public class TabItemViewLayout extends FrameLayout {
    public TabItemViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
