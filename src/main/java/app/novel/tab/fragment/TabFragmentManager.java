/*
 * Builds the novel home's three tab fragments, adds them to the host activity in one fragment
 * transaction, and later switches which one is visible. A process-wide singleton also keeps a
 * deduplicated list of live fragments and the bottom-bar controller passed to showTabs. That
 * controller is what getController returns afterwards. showTabs must run before selectTab, because
 * selectTab takes the list that showTabs returns and expects its holders to already be in the
 * container.
 */
package app.novel.tab.fragment;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;
import java.util.List;

import compat.app.activity.host.HostActivity;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;
import support.app.fragment.base.BaseFragment;

/**
 * The novel home's tab fragments: creates them for the home and keeps the ones that are alive
 * (each adds itself when created and removes itself when destroyed).
 */
public class TabFragmentManager {
    /**
     * Created lazily by getInstance and kept for the life of the process, so the fragments list
     * and the controller outlive any one home activity.
     */
    private static TabFragmentManager instance;
    public final List<BaseFragment> fragments = new ArrayList<>();
    private BottomBarController controller;

    public static synchronized TabFragmentManager getInstance() {
        if (instance == null) {
            instance = new TabFragmentManager();
        }
        return instance;
    }

    public void addFragment(BaseFragment fragment) {
        // A fragment added twice stays in the list once, so a repeated add does not duplicate it.
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public BottomBarController getController() {
        return controller;
    }

    /**
     * Creates the home's tabs in the container and shows the first one, the book store's top tabs; the union web
     * tab (a common web tab of type "2" on the novel host's home page) and the bookshelf wait hidden until they are
     * selected (in NovelHomeActivity.TabType's order).
     */
    public List<BaseFragment> showTabs(HostActivity home, int containerId, BottomBarController controller) {
        // Stored before the tabs are built, so getController already returns it while the
        // fragments are being created.
        this.controller = controller;
        List<BaseFragment> tabs = new ArrayList<>();
        NovelTopTabWebFragment store = new NovelTopTabWebFragment();
        tabs.add(store);
        CommonWebTabFragment union = new CommonWebTabFragment();
        // The union tab gets its own fresh config, not the controller passed in; its URL is the
        // network helper's host followed by "/boxnovel/homepage".
        union.controller = new BottomBarController();
        union.controller.key = "union";
        union.controller.type = "2";
        union.controller.url = NovelNetworkHelper.getHost() + "/boxnovel/homepage";
        tabs.add(union);
        BookShelfTabFragment shelf = new BookShelfTabFragment();
        tabs.add(shelf);
        // All three holders go in through one transaction, so they enter the container together,
        // and the list order is the index order that selectTab uses.
        FragmentTransaction transaction = home.getSupportFragmentManager().beginTransaction();
        for (BaseFragment tab : tabs) {
            transaction.add(containerId, tab.getHolder());
        }
        // commitNow runs the transaction synchronously, so every holder is attached and only the
        // store tab is visible by the time the list is returned.
        transaction.hide(union.getHolder()).hide(shelf.getHolder()).commitNow();
        return tabs;
    }

    /** Shows the tab at the index in place of the others, as an entry of the home's bottom bar does. */
    public void selectTab(HostActivity home, List<BaseFragment> tabs, int index) {
        // Each tab is either shown or hidden in one transaction. For example, index 2 of [store,
        // union, shelf] hides store and union and shows shelf; an index outside the list hides all
        // three.
        FragmentTransaction transaction = home.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            if (i == index) {
                transaction.show(tabs.get(i).getHolder());
            } else {
                transaction.hide(tabs.get(i).getHolder());
            }
        }
        // Committed synchronously before the callbacks below, so a tab told it is selected is
        // already visible.
        transaction.commitNow();
        for (int i = 0; i < tabs.size(); i++) {
            // Only TabBaseFragment tabs carry a NovelTab to notify; any other fragment, or a null
            // tab, gets no callback.
            NovelTab tab = tabs.get(i) instanceof TabBaseFragment ? ((TabBaseFragment) tabs.get(i)).tab : null;
            if (tab != null && i == index) {
                tab.onTabSelected();
            } else if (tab != null && tab.selected) {
                tab.onTabUnSelected();
            }
        }
    }
}
