/*
 * Every finished page load calls loadInitialPage on the one NovelWebTab given at construction,
 * whatever the url.
 */
package sdk.core.novel.discovery.home.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import sdk.core.novel.browser.page.PageCallback;

/**
 * A web tab's page callback: once its page has loaded, the page the bridge asked for loads next.
 */
public class WebPageCallback implements PageCallback {
    private final NovelWebTab tab;

    public WebPageCallback(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onPageFinished(String url) {
        tab.loadInitialPage();
    }
}
