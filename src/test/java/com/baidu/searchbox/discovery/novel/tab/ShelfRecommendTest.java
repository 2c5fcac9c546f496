package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.zalsario.guoguo.DartSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ad.config.AdManager;
import adconfig.AdConfigServer;
import app.ads.tt.CsjGlobals;
import app.novel.tab.fragment.BookShelfTabFragment;
import ixvetro.client.core.module.economic.util.AppUtils;
import ixvetro.core.novel.util.NovelUtils;
import novel.core.reader.business.base.db.BookDbManager;
import novelreader.engine.app.data.db.preset.PresetMarker;
import novelserver.NovelServer;

@RunWith(RobolectricTestRunner.class)
public class ShelfRecommendTest {
    /** A fresh app: no shelf books, no preset mark, the shelf not yet selected (a static of the process). */
    @Before
    public void freshApp() throws Exception {
        AdConfigServer.start();
        NovelServer.start();
        CountDownLatch idle = new CountDownLatch(1);
        AppUtils.runTask(idle::countDown, "test", 1);
        assertTrue(idle.await(5, TimeUnit.SECONDS));
        BookDbManager.instance = null;
        NovelUtils.lastDebounceTime = 0;
        PresetMarker.presetGid = 0;
        NovelBookShelfTab.isTabSelected = false;
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        CsjGlobals.initialized = false;
        app.ads2.BridgeForwarder.instance = null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    private static void tap(Activity activity, View view) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFirstVisitToTheShelfPutsTheServersRecommendedBookOnItAndItOpensInTheReader() throws Exception {
        DartSide dart = new DartSide();
        assertEquals("success", dart.call("flutter_belbetia_plugin/method", "init", Map.of("appId", "demoapp")).kind);
        for (int i = 0; i < 300 && AdManager.getInstance().getAdConfig("ct_novel", "ContentAD") == null; i++) {
            dart.settle();
        }
        dart.openView("flutter_belbetia_plugin/content_novel", Map.of("adId", "ct_novel"));
        ViewGroup unit = dart.activity.findViewById(com.torrino.plugin.adsjmsdk.R.id.novel_content);
        unit.getChildAt(0).performClick();
        dart.settle();
        assertEquals(List.of(NovelHomeActivity.class.getName()), dart.openStarted(1));
        NovelHomeActivity home = (NovelHomeActivity) dart.pages.get(0).get();

        // the first visit asks the shelf update with the recommendation: the server's book is put on the shelf
        tap(home, home.bottomBar.tabHost.getTabWidget().getChildTabViewAt(NovelHomeActivity.TabType.BOOKSHELF.ordinal()));
        NovelBookShelfTab shelf = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        await(() -> shelf.shelfAdapter.getBooks().size() == 1);
        assertEquals(7001, shelf.shelfAdapter.getBooks().get(0).gid);
        assertEquals("星河旅人", shelf.shelfAdapter.getBooks().get(0).bookName);
        assertEquals(7001, PresetMarker.presetGid);
        assertTrue(home.getSharedPreferences("novel_one_time_flags", 0).getBoolean("has_preset_novel", false));

        tap(home, shelf.recyclerView.getChildAt(1));
        Intent opened = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LiteReaderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7001", opened.getStringExtra("book_id"));
    }
}
