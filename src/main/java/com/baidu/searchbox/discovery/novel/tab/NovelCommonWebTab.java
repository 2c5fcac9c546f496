/*
 * Builds a web tab from a TabConfig: the config's key and url feed getTabKey and getUrl, and a
 * config type of "2" marks a union tab. Only union tabs get their browser view wrapped in a
 * pull-to-refresh container. Its pull-down handler either shows a network error toast and closes
 * the header, or reloads the page through refreshWebPage. The fields resumed, refreshOnSelect and
 * lastSelectedTime are shared by the lifecycle callbacks. onStart sets resumed and, if the tab is
 * already selected, loads the initial page and sets refreshOnSelect, which onTabSelected reads and
 * clears. Because onPause clears resumed, selecting the tab loads the page only between onStart
 * and onPause.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.fragment.NovelWebTabPullToRefreshView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.example.novelaarmerge.R;

import sdk.core.novel.browser.theme.ThemeInflater;
import sdk.core.novel.common.runtime.thread.AppUtils;
import sdk.core.novel.common.theme.color.ColorUtil;
import app.novel.core.module.ui.common.ScreenHelper;
import sdk.core.novel.discovery.home.tab.CommonWebTabCallback;
import sdk.core.novel.discovery.home.tab.RefreshRunnable;
import sdk.core.novel.discovery.home.tab.RetryClickListener;
import sdk.core.novel.discovery.home.tab.TabSelectRunnable;
import sdk.core.novel.discovery.home.tab.config.TabConfig;
import app.story.loader.AppSettings;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;
import ixvetro.core.novel.util.NovelUtils;

import vendor.core.novel.business.ui.toast.ToastHelper;

public class NovelCommonWebTab extends NovelWebTab {
    /**
     * Context from the constructor, used to build the pull view and look up strings; unlike
     * NovelTab.context, attach does not replace it.
     */
    public Context context3;
    public TabConfig config;
    public NovelWebTabPullToRefreshView pullRefreshView;
    /**
     * Set by onStart when it has just loaded the page for an already selected tab. It makes the
     * next onTabSelected skip a second load for non-union tabs.
     */
    public boolean refreshOnSelect;
    public boolean resumed;
    /**
     * Time of the previous selection in milliseconds; 0 means the tab has never been selected, and
     * only union tabs update it.
     */
    public long lastSelectedTime = 0L;

    public NovelCommonWebTab(Context context) {
        super(context);
        this.context3 = context;
    }

    /**
     * With a current bridge URL, the tab reloads that URL through loadUrlDelayed with an empty
     * callback name, which posts it 300 ms later. Otherwise it does a full reload and also
     * schedules a RefreshRunnable 500 ms later.
     */
    public static void refreshWebPage(NovelCommonWebTab tab) {
        if (tab.jsBridge != null && !TextUtils.isEmpty(tab.jsBridge.getCurrentUrl())) {
            tab.loadUrlDelayed(tab.jsBridge.getCurrentUrl(), "");
        } else {
            tab.reload();
            NovelUtils.executeDelayedTask(new RefreshRunnable(tab), "RefreshWebPage", 1, 500L);
        }
    }

    /**
     * Static accessors that expose tab state to code outside the instance methods, such as the
     * refresh listener below.
     */
    public static Context contextOf(NovelCommonWebTab tab) {
        return tab.context3;
    }

    public static void updateRefreshHeaderOf(NovelCommonWebTab tab, boolean over) {
        tab.updateRefreshHeader(over);
    }

    public static NovelWebTabPullToRefreshView pullRefreshViewOf(NovelCommonWebTab tab) {
        return tab.pullRefreshView;
    }

    @Override
    public String getTabKey() {
        TabConfig c_1 = this.config;
        // Returns null when there is no config or its key is empty; otherwise the key is passed as
        // both the first and third argument to AppSettings.getString.
        if (c_1 != null && !TextUtils.isEmpty(c_1.key)) {
            return AppSettings.getString(this.config.key, "", this.config.key);
        }
        return null;
    }

    @Override
    public String getUrl() {
        TabConfig c_1 = this.config;
        if (c_1 != null && !TextUtils.isEmpty(c_1.url)) {
            // The config url goes through ThemeInflater.toFullUrl and then
            // NovelHomeActivity.toHomeUrl; null when no config or its url is empty.
            return NovelHomeActivity.toHomeUrl(ThemeInflater.toFullUrl(this.config.url));
        }
        return null;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        super.onNightModeChanged(nightMode);
        if (this.pullRefreshView != null) {
            int res = R.color.novel_color_ffffff;
            // The header takes a resource id, while setBackgroundColor needs a resolved color
            // value, so ColorUtil.getColor converts the same resource for the container.
            this.pullRefreshView.setHeaderBackgroundColor(res);
            this.pullRefreshView.setBackgroundColor(ColorUtil.getColor(res));
        }
    }

    /**
     * Set config before createView runs, because isUnionTab decides there whether the view is
     * wrapped for pull-to-refresh.
     */
    public NovelCommonWebTab(Context context, TabConfig config) {
        super(context);
        this.context3 = context;
        this.config = config;
    }

    public boolean isUnionTab() {
        TabConfig c_1 = this.config;
        return c_1 != null && "2".equals(c_1.type);
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        boolean doRefresh = false;
        if (isUnionTab()) {
            long now = System.currentTimeMillis();
            // The first selection only records the time. For example, if the previous selection
            // was 1,900,000 ms ago, then 1,900,000 > 1,800,000 and a refresh runs; at 1,000,000 ms
            // it does not.
            if (this.lastSelectedTime == 0) {
                this.lastSelectedTime = now;
            } else {
                // refresh when the tab was last selected more than 30 minutes ago
                doRefresh = now - this.lastSelectedTime > 1800000L;
                this.lastSelectedTime = now;
            }
        }
        if (doRefresh) {
            // A TabSelectRunnable runs 100 ms later, while the refresh header is shown at once.
            AppUtils.runDelayed(new TabSelectRunnable(this), 100L);
            if (this.pullRefreshView != null) {
                this.pullRefreshView.startRefreshing(true, 0L);
            }
        }
        if (this.resumed) {
            // Union tabs always load on selection; other tabs load unless onStart already did so.
            if (isUnionTab() || !this.refreshOnSelect) {
                loadInitialPage();
            }
        }
        // Cleared on every selection, so one onStart suppresses at most one load.
        this.refreshOnSelect = false;
    }

    /**
     * Closes the refresh header with the recommend tip text, passing over through unchanged. It
     * then restyles the refresh_over_tip indicator, if the header has one, with a background, text
     * color and an 11-unit icon sized through ScreenHelper.adjust.
     */
    public final void updateRefreshHeader(boolean over) {
        String result = this.context3.getResources().getString(R.string.novel_recommend_refresh_tip);
        if (this.pullRefreshView != null) {
            this.pullRefreshView.finishRefreshing(over, result);
            FrameLayout header = this.pullRefreshView.getHeaderLoadingLayout();
            if (header != null) {
                HeaderRefreshIndicator progress = (HeaderRefreshIndicator) header.findViewById(R.id.refresh_over_tip);
                if (progress != null && getContext() != null) {
                    progress.setBackground(getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    progress.setTextColor(ColorUtil.getColor(R.color.feed_header_refresh_result_text_color));
                    progress.setIconDrawable(getContext().getResources().getDrawable(R.drawable.feed_header_refresh_result), 0, ScreenHelper.adjust(11.0f), ScreenHelper.adjust(11.0f));
                }
            }
        }
    }

    public final NovelWebTabPullToRefreshView createPullRefresh(View contentView) {
        // The view is sized with -1 for both width and height, which is
        // ViewGroup.LayoutParams.MATCH_PARENT. Pull-up loading is off and only pull-down refresh
        // is on.
        this.pullRefreshView = new NovelWebTabPullToRefreshView(this.context3);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        this.pullRefreshView.setLayoutParams(layoutParams);
        this.pullRefreshView.setPullLoadEnabled(false);
        this.pullRefreshView.setPullRefreshEnabled(true);
        this.pullRefreshView.setHeaderBackgroundResource(R.color.novel_color_ffffff);
        this.pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<FrameLayout> v) {
                NovelCommonWebTab.contextOf(NovelCommonWebTab.this);
                // When offline, the handler shows a toast and closes the header with false, and no
                // reload is attempted.
                if (!NovelNetworkHelper.isNetworkConnected()) {
                    ToastHelper.makeToast(NovelCommonWebTab.contextOf(NovelCommonWebTab.this), R.string.novel_common_net_error).show(false);
                    NovelCommonWebTab.updateRefreshHeaderOf(NovelCommonWebTab.this, false);
                    return;
                }
                NovelCommonWebTab.refreshWebPage(NovelCommonWebTab.this);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<FrameLayout> v) {
            }
        });
        // contentView must be a NovelLightBrowserView or this cast throws; its wrapper gets a
        // CommonWebTabCallback as load callback.
        NovelLightBrowserWebViewWarpper obnoVikWebViewWarpper = ((NovelLightBrowserView) contentView).getObnoVikWebViewWarpper();
        if (obnoVikWebViewWarpper != null && this.pullRefreshView != null) {
            obnoVikWebViewWarpper.setLoadCallback(new CommonWebTabCallback(this));
        }
        // The browser view goes inside the refreshable view, and the pull view becomes the tab's
        // root view.
        this.pullRefreshView.getRefreshableView().addView(contentView);
        return this.pullRefreshView;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.createView(inflater, container, savedInstanceState);
        // Non-union tabs return the browser view itself after passing it to
        // AppUtils.detachFromParent.
        if (isUnionTab()) {
            return createPullRefresh(contentView);
        }
        AppUtils.detachFromParent(contentView);
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onStart() {
        // Does not call the base onStart; resumed stays true until onPause.
        this.resumed = true;
        if (this.selected) {
            this.refreshOnSelect = true;
            loadInitialPage();
        }
    }

    public void scheduleRefresh(String click) {
        // Hands a RetryClickListener for this tab to AppUtils.runAsync.
        AppUtils.runAsync(new RetryClickListener(this));
    }
}
