/*
 * Hosts the bookshelf tab: createTab builds a NovelBookShelfTab, keeps it in bookShelfTab and
 * subscribes four event handlers that each wrap that same tab, two registered against this
 * fragment and two against string keys. onResume passes resume and the current night mode on to
 * the tab, then marks the bookshelf tab selected. onDestroy tears down the tab and its view and
 * drops the subscriptions.
 */
package app.novel.tab.fragment;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.List;

import sdk.client.base.bus.EventBus;
import novel.sdk.core.feature.common.NovelLogger;
import novel.sdk.core.feature.common.event.ShelfRefreshHandler;
import novel.sdk.core.feature.common.event.ShelfUpdateHandler;
import novel.sdk.core.feature.common.event.SyncCompleteEvent;
import novel.sdk.core.feature.common.event.SyncCompleteHandler;
import novel.sdk.core.feature.common.event.UploadReadFlowEvent;
import novel.sdk.core.feature.common.event.UploadReadFlowHandler;
import novel.sdk.core.feature.common.tab.ShelfRefreshEvent;
import novel.sdk.core.feature.common.tab.ShelfUpdateEvent;
import ixvetro.client.core.module.economic.util.AppUtils;
import novel.sdk.core.theme.mode.NightModeUtils;

import support.app.fragment.base.BaseFragment;

public class BookShelfTabFragment extends TabBaseFragment {

    /**
     * Set only by createTab, which the base class calls from onAttach, and returned as the base
     * tab, so tab and bookShelfTab are one object until onDestroy clears tab; this field is not
     * cleared there.
     */
    public NovelBookShelfTab bookShelfTab;

    @Override
    public void onDestroy() {
        // Repeats the base class teardown instead of calling super, then adds the event
        // unsubscriptions.
        this.called = true;
        NovelLogger.debug("NovelTabBaseFragment", "onDestroy");
        TabFragmentManager manager = TabFragmentManager.getInstance();
        List<BaseFragment> fragments = manager.fragments;
        // Leaves the manager's shared fragment list so the manager no longer holds this destroyed
        // fragment.
        if (fragments != null && fragments.size() > 0) {
            manager.fragments.remove(this);
        }
        if (this.tab != null) {
            this.tab.onDestroy();
            this.tab = null;
        }

        if (this.rootView != null) {
            try {
                ViewGroup parent = (ViewGroup) this.rootView.getParent();
                if (parent != null) {
                    parent.removeView(this.rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.rootView = null;
        }

        // The two keys match the string subscriptions made in createTab; the calls with this match
        // the two subscriptions registered against the fragment.
        EventBus.getInstance().unregister("upload_readflow_event");
        EventBus.getInstance().unregister("sync_complete_event");
        EventBus.getInstance().unregister(this);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        this.called = true;
        NovelLogger.debug("NovelTabBaseFragment", "onResume");
        NovelTab tab = this.tab;
        if (tab != null) {
            this.tab.onResume();
        }
        boolean nightMode = NightModeUtils.isNightMode();
        if (this.tab != null) {
            this.tab.onNightModeChanged(nightMode);
        }
        // Runs on every resume, after the night mode has been applied to the tab.
        bookShelfTab.onTabSelected();
    }

    @Override
    public NovelTab createTab(Context context, BottomBarController controller) {
        bookShelfTab = new NovelBookShelfTab(context);
        // Each handler receives the same tab instance that is returned below.
        AppUtils.subscribe(this, ShelfRefreshEvent.class, new ShelfRefreshHandler(bookShelfTab));
        AppUtils.subscribe(this, ShelfUpdateEvent.class, new ShelfUpdateHandler(bookShelfTab));
        AppUtils.subscribe("upload_readflow_event", UploadReadFlowEvent.class,
                new UploadReadFlowHandler(bookShelfTab));
        AppUtils.subscribe("sync_complete_event", SyncCompleteEvent.class,
                new SyncCompleteHandler(bookShelfTab));
        return bookShelfTab;
    }
}
