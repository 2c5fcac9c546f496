/*
 * Tests the store fragment at home tab 0, which holds several NovelWebTab pages behind a title
 * bar. The tests cover switching tabs, the JS bridge's queued URL and visibility callback, the
 * offline error view and its retry, and how the launch intent's param sets the statistics source
 * and maps tab ids to RetryClickListener channels. Each test builds its own NovelHomeActivity
 * through openStore. lastUrl reads the URL the shadow WebView was most recently asked to load,
 * which is how loads are observed, since nothing really renders.
 */
package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.novel.tab.fragment.NovelTopTabWebFragment;
import shared.data.novel.home.tab.channel.model.RetryClickListener;

@RunWith(RobolectricTestRunner.class)
public class NovelWebTabTest {
    private static NovelTopTabWebFragment openStore(Intent intent) {
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, intent).setup().get();
        return (NovelTopTabWebFragment) home.tabs.get(0);
    }

    private static String lastUrl(NovelWebTab tab) {
        return shadowOf(tab.webViewWrapper.getWebViewCore().webView).getLastLoadedUrl();
    }

    @Test
    public void aTitleClickSwitchesTabsAndTheHiddenPageLeavesTheScreenUntilSelectedAgain() {
        NovelTopTabWebFragment store = openStore(new Intent());
        NovelWebTab recommend = (NovelWebTab) store.tabs.get(0);
        NovelWebTab male = (NovelWebTab) store.tabs.get(1);
        // Child 0 of tabHost is the title bar, and its children line up with store.tabs, so
        // clicking child 1 selects tabs.get(1).
        ViewGroup bar = (ViewGroup) store.tabHost.getChildAt(0);

        bar.getChildAt(1).performClick();
        assertEquals(1, store.selectedIndex);
        assertTrue(male.selected);
        assertFalse(recommend.selected);
        WebView recommendPage = recommend.webViewWrapper.getWebViewCore().webView;
        // A hidden tab's WebView is detached from its browserView, not just hidden; selecting the
        // tab again puts it back under recommend.browserView.
        assertNull(recommendPage.getParent());

        bar.getChildAt(0).performClick();
        assertSame(recommend.browserView, recommendPage.getParent());
        assertTrue(recommend.selected);
    }

    @Test
    public void thePageTellsItsVisibilityCallbackAndLoadsWhatItAskedForOnceLoaded() {
        NovelTopTabWebFragment store = openStore(new Intent());
        NovelWebTab recommend = (NovelWebTab) store.tabs.get(0);
        // loadOnShow only queues the URL; it is loaded after the current page reports finished,
        // which the next line triggers by calling pageCallback directly.
        recommend.jsBridge.loadOnShow("http://127.0.0.1:8765/boxnovel/rank");
        recommend.pageCallback.onPageFinished("http://127.0.0.1:8765/boxnovel/recommend");
        // 300 ms of looper time lets the posted load of the queued URL run; after that the pending
        // URL is cleared so it cannot load a second time.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("http://127.0.0.1:8765/boxnovel/rank", lastUrl(recommend));
        assertNull(recommend.jsBridge.getPendingUrl());
        assertEquals("show", recommend.jsBridge.getCallbackName());

        recommend.jsBridge.setVisibleCallback("onShelfVisible");
        recommend.onTabUnSelected();
        // When a tab with a registered visibility callback is unselected, it reports to the page
        // through a javascript: URL carrying the callback name and a JSON argument.
        assertEquals("javascript:onShelfVisible({\"visible\":false})", lastUrl(recommend));
    }

    @Test
    public void offlineTheTabShowsTheErrorViewAndItsRetryLoadsThePageOnceOnline() {
        NovelTopTabWebFragment store = openStore(new Intent());
        NovelWebTab recommend = (NovelWebTab) store.tabs.get(0);
        ConnectivityManager connectivity = (ConnectivityManager) recommend.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String loaded = lastUrl(recommend);
        // The online NetworkInfo is kept so it can be restored before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        recommend.reload();
        // With no active network, reload does not load anything: it puts the browser view into
        // error state 3 and shows stateView.
        assertEquals(3, recommend.browserView.errorState);
        assertEquals(View.VISIBLE, recommend.stateView.getVisibility());

        // The blank load makes the retry observable, because the last URL can return to the
        // earlier page only if the retry loaded it.
        recommend.webViewWrapper.getWebViewCore().webView.loadUrl("about:blank");
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The error view is the first child of stateView, and its retry button reloads only now
        // that the network is back.
        NovelNetworkErrorView errorView = (NovelNetworkErrorView) ((ViewGroup) recommend.stateView).getChildAt(0);
        errorView.retryButton.performClick();
        assertEquals(View.GONE, recommend.stateView.getVisibility());
        assertEquals(loaded, lastUrl(recommend));
    }

    @Test
    public void theIntentParamSetsTheStatisticsSourceAndChannelIdsMapBothWays() {
        // param is a JSON string: fromaction becomes the static fromAction, and tab picks the
        // starting channel.
        Intent intent = new Intent().putExtra("param", "{\"fromaction\":\"push\",\"tab\":1002}");
        NovelTopTabWebFragment store = openStore(intent);
        assertEquals("push", NovelTopTabWebFragment.fromAction);
        // Tab ids map to channels as 1002 to FEMALE and 1001 to MALE, and 2, which is neither id,
        // gives RECOMMEND; channelToTabId maps back, with RECOMMEND giving 0.
        assertEquals(RetryClickListener.FEMALE.ordinal(), store.indexToChannelCode(1002));
        assertEquals(RetryClickListener.MALE.ordinal(), store.indexToChannelCode(1001));
        assertEquals(RetryClickListener.RECOMMEND.ordinal(), store.indexToChannelCode(2));
        assertEquals(1002, NovelTopTabWebFragment.channelToTabId(RetryClickListener.FEMALE));
        assertEquals(0, NovelTopTabWebFragment.channelToTabId(RetryClickListener.RECOMMEND));

        store.g(7);
        assertEquals(0, store.selectedIndex);
        assertNotNull(store.tabs.get(0));
        // fromAction is static and outlives this test, so it is set back to "novel", the value the
        // common web tab test expects in its homepage URL.
        NovelTopTabWebFragment.fromAction = "novel";
    }
}
