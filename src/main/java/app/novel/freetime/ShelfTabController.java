/*
 * Tab controller for the shelf home. It builds the tab host from tab infos with a
 * BottomBarController and the stored key. It then sets the background colour and a tab change
 * listener. refreshTabItems reapplies the background and redraws each shelf tab view's icons and
 * text colour from its own HomeTabInfo.
 */
package app.novel.freetime;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.example.novelaarmerge.R$color;

import java.util.List;

import app.novel.tab.fragment.BottomBarController;
import app.novel.ui.color.ColorUtil;
import compat.app.activity.host.HostActivity;
import sdk.core.novel.common.ui.home.tab.base.HomeTabController;
import sdk.core.app.module.tabs.bean.data.model.HomeTabInfo;
import sdk.core.novel.discovery.shelf.TabDataSource;

public class ShelfTabController extends HomeTabController {
    public String key;
    public TabDataSource dataSource;

    @SuppressLint("PrivateResource")
    @Override
    public HomeFragmentTabHost initTabHost() {
        // Uses the host already held by the base controller and returns that same object.
        HomeFragmentTabHost tabHost = this.tabHost;
        tabHost.setBackgroundColor(ColorUtil.getColor(R$color.GC19));
        // The listener gets this controller and the host.
        tabHost.setOnTabChangedListener(new ShelfTabChangeListener(this, tabHost));
        return tabHost;
    }

    @SuppressLint("PrivateResource")
    public void refreshTabItems(boolean isReadForMe) {
        TabHost tabHost = this.tabHost;
        tabHost.setBackgroundColor(ColorUtil.getColor(R$color.GC19));
        int tabCount = tabHost.getTabWidget().getTabCount();
        // Only NovelShelfTabItemView children are redrawn; other tab views are skipped.
        for (int i = 0; i < tabCount; i++) {
            View view = tabHost.getTabWidget().getChildTabViewAt(i);
            if (view instanceof NovelShelfTabItemView) {
                NovelShelfTabItemView itemView = (NovelShelfTabItemView) view;
                itemView.setIconDrawables(itemView.getHomeTabInfo());
                itemView.refreshTextColor(itemView.getHomeTabInfo());
            }
        }
    }

    public ShelfTabController(String key) {
        this.key = key;
    }

    public HomeFragmentTabHost createTabHost(HostActivity act, List<HomeTabInfo> tabInfos) {
        // The key from the constructor is passed to setupTabHost together with a new
        // BottomBarController bound to this controller.
        return super.setupTabHost(act, tabInfos, new BottomBarController(this), key);
    }

}
