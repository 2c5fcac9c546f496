/*
 * Builds the tab host's child views in code and then calls setup, which looks up the children by
 * the platform ids tabs and tabcontent.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * The novel home's bottom bar: a tab host whose tab widget holds the tabs' item views. The tabs' pages are the
 * home's fragments, so the host's own content frame stays empty.
 */
public class HomeFragmentTabHost extends TabHost {
    public HomeFragmentTabHost(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        // A 0 by 0 size keeps the empty content frame from taking any room in the bar.
        bar.addView(content, new LinearLayout.LayoutParams(0, 0));
        TabWidget widget = new TabWidget(context);
        widget.setId(android.R.id.tabs);
        bar.addView(widget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must come after the children are added, since setup finds them by id and throws without
        // the tab widget and content frame.
        setup();
    }
}
