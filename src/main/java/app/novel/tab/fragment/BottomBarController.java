/*
 * Carries a tab's config (key, URL, type from TabConfig) plus, optionally, the bottom bar that
 * made it.
 */
package app.novel.tab.fragment;

import app.novel.freetime.ShelfTabController;
import sdk.core.novel.discovery.home.tab.config.TabConfig;

/**
 * The novel home's bottom-bar entry handed to the tab it hosts: the tab's config (a common web tab reads its key,
 * URL and type).
 */
public class BottomBarController extends TabConfig {
    /** The home's bottom bar this controller belongs to, when the bar made it. */
    public ShelfTabController tabController;

    /**
     * Leaves tabController null, as TabFragmentManager does when it builds the union tab's config
     * itself.
     */
    public BottomBarController() {
    }

    public BottomBarController(ShelfTabController tabController) {
        this.tabController = tabController;
    }
}
