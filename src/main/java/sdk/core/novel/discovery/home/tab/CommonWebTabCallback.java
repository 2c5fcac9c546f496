/*
 * On each finished page, ends the tab's pull to refresh if one is running.
 */
package sdk.core.novel.discovery.home.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.fragment.NovelWebTabPullToRefreshView;

import sdk.core.novel.browser.page.PageCallback;

/**
 * A union tab's page load callback: a finished page ends the pull to refresh.
 */
public class CommonWebTabCallback implements PageCallback {
    private final NovelCommonWebTab tab;

    public CommonWebTabCallback(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onPageFinished(String url) {
        NovelWebTabPullToRefreshView view = NovelCommonWebTab.pullRefreshViewOf(tab);
        // A refresh view that is missing or idle is left alone, so ordinary page loads never touch
        // the header.
        if (view != null && view.isRefreshing()) {
            NovelCommonWebTab.updateRefreshHeaderOf(tab, true);
        }
    }
}
