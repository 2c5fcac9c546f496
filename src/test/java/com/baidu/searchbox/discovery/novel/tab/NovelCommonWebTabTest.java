/*
 * Drives the novel home's second tab, a web page inside a pull-to-refresh view, under Robolectric.
 * openUnionTab selects that tab through TabFragmentManager and returns its NovelCommonWebTab, and
 * pullDown feeds the tab's pull view a synthetic drag. One test follows a pull from the start of
 * refreshing through the page-finished callback to the header's result tip. The other covers a
 * pull while offline and the refresh that reselection triggers once enough time has passed.
 */
package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.novel.tab.fragment.CommonWebTabFragment;
import app.novel.tab.fragment.TabFragmentManager;

@RunWith(RobolectricTestRunner.class)
public class NovelCommonWebTabTest {
    private static NovelCommonWebTab openUnionTab(NovelHomeActivity home) {
        CommonWebTabFragment fragment = (CommonWebTabFragment) home.tabs.get(1);
        // Index 1 must match the get(1) above, so the returned tab belongs to the fragment that
        // was just made visible.
        TabFragmentManager.getInstance().selectTab(home, home.tabs, 1);
        assertTrue(fragment.getHolder().isVisible());
        return (NovelCommonWebTab) fragment.tab;
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The drag is given in dp and scaled by density: at density 2 it moves from y 10 to 90 and
        // ends at 190 pixels, which is the same physical pull on any screen.
        float dp = view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // All three events share downTime t while eventTime grows by 50 ms, so the view reads them
        // as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + 40 * dp, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10 + 90 * dp, 0));
    }

    @Test
    public void theHomesUnionTabShowsItsPageAndAPullReloadsItUntilThePageHasLoaded() {
        // Set before the activity is built; the expected homepage URL below starts with this host.
        System.setProperty("novel.host", "http://127.0.0.1:8765");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        NovelCommonWebTab tab = openUnionTab(home);
        WebView page = tab.webViewWrapper.getWebViewCore().webView;
        assertEquals("http://127.0.0.1:8765/boxnovel/homepage?nightmode=0&fromaction=novel",
                shadowOf(page).getLastLoadedUrl());
        assertTrue(tab.selected);

        // A blank page makes the pull's effect visible: had the pull loaded the homepage URL
        // again, the last loaded URL would no longer be about:blank.
        page.loadUrl("about:blank");
        pullDown(tab.pullRefreshView);
        assertTrue(tab.pullRefreshView.isRefreshing());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());

        // Nothing finishes loading by itself here, so the client's onPageFinished is called
        // directly, and that call is what ends the refresh.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        LoadingLayout header = tab.pullRefreshView.getHeaderLoadingLayout();
        assertFalse(tab.pullRefreshView.isRefreshing());
        assertEquals("已为你更新内容", header.resultTip.getText().toString());
        assertEquals(View.VISIBLE, header.resultTip.getVisibility());
        // 800 ms of looper time lets the tip's display period pass, after which the header is
        // hidden.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void offlineAPullEndsAtOnceWithATipAndAReselectAfterHalfAnHourRefreshes() {
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        NovelCommonWebTab tab = openUnionTab(home);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the tab treat itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pullDown(tab.pullRefreshView);
        ShadowLooper.idleMainLooper();
        assertFalse(tab.pullRefreshView.isRefreshing());
        assertEquals(View.GONE, tab.pullRefreshView.getHeaderLoadingLayout().getVisibility());
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

        tab.onTabUnSelected();
        // 1,700,000 ms, about 28 minutes, leaves the pull view idle, while 1,900,000 ms, about 32
        // minutes, makes selection start a refresh, so the threshold lies between them, around
        // half an hour (1,800,000 ms).
        tab.lastSelectedTime = System.currentTimeMillis() - 1_700_000L;
        tab.onTabSelected();
        assertFalse(tab.pullRefreshView.isRefreshing());
        tab.lastSelectedTime = System.currentTimeMillis() - 1_900_000L;
        tab.onTabSelected();
        assertTrue(tab.pullRefreshView.isRefreshing());
    }
}
