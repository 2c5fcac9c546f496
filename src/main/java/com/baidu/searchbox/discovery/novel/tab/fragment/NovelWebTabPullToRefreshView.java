/*
 * Gives the pull-to-refresh base a new, empty FrameLayout each time createRefreshableView is
 * called, with nothing else overridden.
 */
package com.baidu.searchbox.discovery.novel.tab.fragment;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/**
 * A web tab's pull to refresh: its refreshable view is a frame that holds the tab's browser view.
 */
public class NovelWebTabPullToRefreshView extends PullToRefreshBase<FrameLayout> {
    public NovelWebTabPullToRefreshView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout createRefreshableView(Context context) {
        return new FrameLayout(context);
    }
}
