package app.novel.tab.fragment;

import java.util.ArrayList;
import java.util.List;

import compat.app.activity.host.HostActivity;
import support.app.fragment.base.BaseFragment;

/**
 * The novel home's tab fragments: creates them for the home and keeps the ones that are alive
 * (each adds itself when created and removes itself when destroyed).
 */
public class TabFragmentManager {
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
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public BottomBarController getController() {
        return controller;
    }

    /** Creates the home's tabs in the container and shows the first one: the book store's top tabs. */
    public List<BaseFragment> showTabs(HostActivity home, int containerId, BottomBarController controller) {
        this.controller = controller;
        List<BaseFragment> tabs = new ArrayList<>();
        NovelTopTabWebFragment store = new NovelTopTabWebFragment();
        tabs.add(store);
        home.getSupportFragmentManager().beginTransaction().add(containerId, store.getHolder()).commitNow();
        return tabs;
    }
}
