/*
 * Running it refreshes the page of the tab given at construction through
 * NovelCommonWebTab.refreshWebPage, so it can be posted to run later.
 */
package sdk.core.novel.discovery.home.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/**
 * Refreshes a union tab's page when it is selected again after a long while.
 */
public class TabSelectRunnable implements Runnable {
    private final NovelCommonWebTab tab;

    public TabSelectRunnable(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelCommonWebTab.refreshWebPage(tab);
    }
}
