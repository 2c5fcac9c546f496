/*
 * Pager adapter for NovelTopTabWebFragment that reaches the owner's host and tab list through the
 * fragment's static accessors. The page count comes from the host; createTabView attaches the tab
 * at a position and builds its view, while destroyItem marks it detached, and both ignore
 * positions outside the tab list. Each view creation also reports a tab as shown to
 * TabDisplayManager.
 */
package app.novel.tab.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import novel.sdk.core.feature.common.tab.TabDisplayManager;
import app.novel.core.module.tts.util.AppUtils;
import novel.sdk.core.lib.ui.view.custom.pager.tab.BasePagerTabAdapter;

public class TabPagerAdapter extends BasePagerTabAdapter {
    public final NovelTopTabWebFragment owner;

    public TabPagerAdapter(NovelTopTabWebFragment topTabFragment) {
        this.owner = topTabFragment;
    }

    @Override
    public int getCount() {
        // Counts the host's items rather than the tabs list; after setupTabs both hold three
        // entries.
        return NovelTopTabWebFragment.getTabHost(this.owner).getTabCount();
    }

    @Override
    public void setPrimaryItem(View view, int position) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup containerView, int position, Object object) {
        super.destroyItem(containerView, position, object);
        // super.destroyItem runs before the bounds check, so it runs even for positions that have
        // no tab.
        if (position < 0 || position >= NovelTopTabWebFragment.getTabs(this.owner).size()) {
            return;
        }
        NovelTab tab = (NovelTab) NovelTopTabWebFragment.getTabs(this.owner).get(position);
        if (tab == null) {
            return;
        }
        tab.markDetached();
    }

    @Override
    public View createTabView(ViewGroup containerView, int position) {
        if(position < 0 || position >= NovelTopTabWebFragment.getTabs(this.owner).size()){
            return null;
        }
        NovelTab tab = (NovelTab) NovelTopTabWebFragment.getTabs(this.owner).get(position);
        if (tab == null) {
            return null;
        }
        // Attached again on each view creation, pairing with markDetached in destroyItem.
        tab.attach(this.owner.getActivity());
        View rootView = tab.createView(LayoutInflater.from(this.owner.getContext()), containerView, null);

        NovelTopTabWebFragment owner = this.owner;
        if (owner.tabs != null && owner.tabs.size() > 0) {
            // the selected tab is reported at once, the others after a short delay
            if(position == owner.selectedIndex) {
                TabDisplayManager.getInstance().onTabShown(owner.tabs.get(owner.selectedIndex));
            }
            else{
                // The deferred task checks the list again when it runs, since the list may have
                // changed by then.
                AppUtils.postDelayed(new TabSelectTask(owner , position) ,100 );
            }
        }

        return rootView;
    }
}
