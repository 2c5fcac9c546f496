/*
 * Builds the tab host for a list of tabs and leaves styling and listening to the subclass.
 * setupTabHost stores its arguments and adds one tab per info, with a bound item view as the
 * indicator. It then calls initTabHost and selects the tab whose title equals key. By then
 * initTabHost can rely on activity, barController and the filled tabHost.
 */
package sdk.core.novel.common.ui.home.tab.base;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import java.util.List;

import app.novel.tab.fragment.BottomBarController;
import compat.app.activity.host.HostActivity;
import sdk.core.app.module.tabs.bean.data.model.HomeTabInfo;

/**
 * Builds a home's bottom bar: a tab host with one item view a tab, tagged by the tab's title; the subclass styles
 * the host and listens to it (initTabHost).
 */
public abstract class HomeTabController {
    public HomeFragmentTabHost tabHost;
    public HostActivity activity;
    public BottomBarController barController;

    public abstract HomeFragmentTabHost initTabHost();

    /** The bar for the tabs in the activity; the tab tagged key is current once the subclass listens. */
    public HomeFragmentTabHost setupTabHost(HostActivity act, List<HomeTabInfo> tabInfos,
                                            BottomBarController barController, String key) {
        this.activity = act;
        this.barController = barController;
        tabHost = new HomeFragmentTabHost(act);
        for (HomeTabInfo info : tabInfos) {
            NovelShelfTabItemView item = new NovelShelfTabItemView(act);
            item.bind(info);
            // The tab's title is its tag, and its content is an empty View made on demand.
            tabHost.addTab(tabHost.newTabSpec(info.title).setIndicator(item).setContent(tag -> new View(act)));
        }
        HomeFragmentTabHost host = initTabHost();
        // Selection comes after initTabHost, so a listener set there is already in place for it.
        host.setCurrentTabByTag(key);
        return host;
    }
}
