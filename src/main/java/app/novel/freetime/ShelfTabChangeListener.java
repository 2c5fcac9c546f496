/*
 * Reacts to a change on the bottom tab bar by checking the current shelf tab item, unchecking the
 * rest, and asking TabFragmentManager to show the current tab's page.
 */
package app.novel.freetime;

import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import app.novel.tab.fragment.TabFragmentManager;

/**
 * A tab of the home's bottom bar became current: its item is checked and the others unchecked, and the home shows
 * that tab's page in place of the others.
 */
public class ShelfTabChangeListener implements TabHost.OnTabChangeListener {
    public final ShelfTabController controller;
    public final HomeFragmentTabHost tabHost;

    public ShelfTabChangeListener(ShelfTabController controller, HomeFragmentTabHost tabHost) {
        this.controller = controller;
        this.tabHost = tabHost;
    }

    @Override
    public void onTabChanged(String tabId) {
        int current = tabHost.getCurrentTab();
        // Children that are not NovelShelfTabItemView are skipped, so they keep their checked
        // look.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            View view = tabHost.getTabWidget().getChildTabViewAt(i);
            if (view instanceof NovelShelfTabItemView) {
                ((NovelShelfTabItemView) view).setChecked(i == current);
            }
        }
        // controller.activity must be a NovelHomeActivity, or the cast throws. The index passed is
        // the current tab, not tabId.
        TabFragmentManager.getInstance().selectTab(controller.activity,
                ((NovelHomeActivity) controller.activity).tabs, current);
    }
}
