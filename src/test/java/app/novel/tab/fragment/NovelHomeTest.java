/*
 * Robolectric tests drive the novel home activity through its lifecycle. They check that tab
 * fragments register with the shared TabFragmentManager, pass each activity callback on to the tab
 * they build, and drop their state on destroy. The first test reads the page host from a system
 * property, so every web tab URL it asserts is built on that host. The second test plugs in a
 * recording tab to capture the exact order of the forwarded calls.
 */
package app.novel.tab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelRecommendTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import novel.sdk.core.feature.common.tab.NovelChannelTab;

@RunWith(RobolectricTestRunner.class)
public class NovelHomeTest {
    @Test
    public void theHomeOpensTheBookStoreWithItsTopTabsLoadedFromTheNovelHost() {
        // The property must be set before setup so that the store's tabs build their URLs from
        // this host. Each expected URL below is this host plus a path and the
        // nightmode=0&fromaction=novel query.
        System.setProperty("novel.host", "http://127.0.0.1:8765");
        ActivityController<NovelHomeActivity> home = Robolectric.buildActivity(NovelHomeActivity.class).setup();
        // The first entry of the activity's tabs list is expected to be the web store fragment.
        // Its attached and resumed state is read through getHolder(), which is the object the
        // fragment manager actually hosts.
        NovelTopTabWebFragment store = (NovelTopTabWebFragment) home.get().tabs.get(0);
        assertTrue(TabFragmentManager.getInstance().fragments.contains(store));
        assertTrue(store.getHolder().isResumed());
        assertSame(home.get(), store.getActivity());
        assertNotNull(TabFragmentManager.getInstance().getController());

        // There are three top tabs. Index 0 is the recommend tab, which starts selected, and index
        // 2 is the female channel. Each has its own web view, whose last loaded URL is read
        // through the Robolectric shadow.
        assertEquals(3, store.tabHost.getTabCount());
        NovelRecommendTab recommend = (NovelRecommendTab) store.tabs.get(0);
        assertTrue(recommend.selected);
        assertSame(home.get(), recommend.getContext());
        assertEquals("http://127.0.0.1:8765/boxnovel/recommend?nightmode=0&fromaction=novel",
                shadowOf(recommend.webViewWrapper.getWebViewCore().webView).getLastLoadedUrl());
        NovelChannelTab female = (NovelChannelTab) store.tabs.get(2);
        assertEquals("http://127.0.0.1:8765/boxnovel/female?nightmode=0&fromaction=novel",
                shadowOf(female.webViewWrapper.getWebViewCore().webView).getLastLoadedUrl());

        // A full teardown must remove the fragment from the singleton manager, null its tabs list
        // and clear the tab's web view reference. The local recommend variable still holds the
        // tab, which is why its cleared web view can be checked.
        home.pause().stop().destroy();
        assertFalse(TabFragmentManager.getInstance().fragments.contains(store));
        assertNull(store.tabs);
        assertNull(recommend.webViewWrapper.getWebViewCore().webView);
    }

    /** A tab that records the calls its fragment hands on. */
    static class RecordingTab extends NovelTab {
        /**
         * Ordered call log. Tests compare it as a whole list, so each override must append exactly
         * one entry.
         */
        final List<String> calls = new ArrayList<>();

        RecordingTab(Context context) {
            super(context);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            calls.add("createView");
            return new TextView(getContext());
        }

        @Override public void onStart() { calls.add("start"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onStop() { calls.add("stop"); }
        /**
         * Calling super keeps the base class's selection handling running before the entry is
         * recorded.
         */
        @Override public void onTabSelected() { super.onTabSelected(); calls.add("selected"); }
        @Override public void onNightModeChanged(boolean night) { calls.add("night " + night); }
        @Override public void onDestroy() { calls.add("destroy"); }
    }

    /**
     * createTab is the hook TabBaseFragment uses to obtain its tab. Returning a RecordingTab lets
     * the test observe every callback the fragment passes on.
     */
    public static class RecordingTabFragment extends TabBaseFragment {
        @Override
        public NovelTab createTab(Context context, BottomBarController controller) {
            return new RecordingTab(context);
        }
    }

    @Test
    public void aTabFragmentHandsItsLifecycleToItsTabAndKeepsOneView() {
        ActivityController<NovelHomeActivity> home = Robolectric.buildActivity(NovelHomeActivity.class).setup();
        RecordingTabFragment fragment = new RecordingTabFragment();
        // Setting pendingSelect before the commit makes selection fire during the first attach.
        // That is why "selected" appears between start and resume in the expected log.
        fragment.pendingSelect = true;
        // commitNow attaches the holder synchronously, so the tab exists and has already run its
        // first callbacks by the next line.
        home.get().getSupportFragmentManager().beginTransaction().add(fragment.getHolder(), "tab").commitNow();
        RecordingTab tab = (RecordingTab) fragment.tab;
        assertSame(home.get(), tab.getContext());
        assertEquals(2, tab.getPosition());
        // First-attach order: view creation, start, selection, resume, and then a night-mode
        // update with false that arrives after resume.
        assertEquals(List.of("createView", "start", "selected", "resume", "night false"), tab.calls);

        // The root view is given a foreign parent before onCreateView is called again. The same
        // view must come back with its parent cleared, which shows the fragment reuses its single
        // view and detaches it instead of inflating a new one.
        FrameLayout parent = new FrameLayout(home.get());
        parent.addView(fragment.rootView);
        View again = fragment.onCreateView(LayoutInflater.from(home.get()), null, null);
        assertSame(fragment.rootView, again);
        assertEquals(null, again.getParent());

        tab.calls.clear();
        // A stop and restart cycle replays pause, stop, start, resume and the night-mode update.
        // No createView is logged, because the view is kept.
        home.pause().stop().restart().start().resume();
        assertEquals(List.of("pause", "stop", "start", "resume", "night false"), tab.calls);

        tab.calls.clear();
        // On destroy the tab receives only pause, stop and destroy. The fragment then nulls its
        // tab reference and leaves the manager's list.
        home.pause().stop().destroy();
        assertEquals(List.of("pause", "stop", "destroy"), tab.calls);
        assertEquals(null, fragment.tab);
        assertFalse(TabFragmentManager.getInstance().fragments.contains(fragment));
    }
}
