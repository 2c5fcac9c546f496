/*
 * Refreshes the tab's web page through NovelCommonWebTab.refreshWebPage each time it runs.
 */
package sdk.core.novel.discovery.home.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/**
 * The tab's retry: refreshes its page.
 */
public class RetryClickListener implements Runnable {
    private final NovelCommonWebTab tab;

    public RetryClickListener(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelCommonWebTab.refreshWebPage(tab);
    }
}
