package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.zalsario.guoguo.DartSide;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ad.config.AdManager;
import adconfig.AdConfigServer;
import app.novel.tab.fragment.BookShelfTabFragment;
import app.novel.tab.fragment.TabFragmentManager;
import app.reader.pirated.chapter.ReaderBookRepository;
import book.model.data.entity.page.ReaderPage;
import content.model.page.data.state.PageState;
import host.novel.reader.book.DeviceState;
import ixvetro.client.core.feature.shelf.task.ShelfLoadCallback;
import ixvetro.client.core.module.economic.util.AppUtils;
import ixvetro.client.core.reader.model.RefreshResult;
import ixvetro.core.novel.util.NovelUtils;
import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.story.model.ChapterInfo;
import novelreader.engine.app.data.db.preset.PresetMarker;
import novelserver.NovelServer;

/** A later recommendation of the novel server (a web-source book) joins the shelf and opens in the lite reader. */
@RunWith(RobolectricTestRunner.class)
public class PiratedShelfBookTest {
    private DartSide dart;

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
        app.ads2.BridgeForwarder.instance = null;
        app.novel.init.IxveTroInitializer.instance = null;
        app.services.ServiceLocator.Holder.instance = new app.services.ServiceLocator();
        DeviceState.getInstance(null).host = null;
        DeviceState.getInstance(null).readerDataService = null;
        ReaderBookRepository.instance = null;
    }

    @After
    public void closeHost() throws Exception {
        if (dart != null) {
            dart.closePages();
        }
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        DeviceState.getInstance(null).host = null;
        DeviceState.getInstance(null).readerDataService = null;
        ReaderBookRepository.instance = null;
        novel.core.lib.reader.CurrentBookHolder.getInstance().currentBook = null;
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

    private static String firstReadyText(LiteReaderActivity reader) {
        for (ReaderPage page : LiteReaderView.getListAdapter(LiteReaderActivity.getReaderController(reader)).pages) {
            if (page.state == PageState.Ready) {
                return page.text;
            }
        }
        return null;
    }

    @Test
    public void aPullRefreshAddsTheServersPiratedBookAsRecommendedAndItOpensInTheLiteReaderFromItsWebSource() throws Exception {
        dart = new DartSide();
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
        tap(home, home.bottomBar.tabHost.getTabWidget().getChildTabViewAt(NovelHomeActivity.TabType.BOOKSHELF.ordinal()));
        NovelBookShelfTab shelf = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        await(() -> shelf.shelfAdapter.getBooks().size() == 1);
        assertEquals(7001, PresetMarker.presetGid);

        // pulled down: the refresh asks a recommendation again, and the server's next book joins as a recommended row
        shelf.pullRefreshView.startRefreshing(true, 0);
        await(() -> shelf.shelfAdapter.getBooks().size() == 2);
        assertEquals(7003, shelf.shelfAdapter.getBooks().get(1).gid);
        NovelLinearBookShelfItemView row = (NovelLinearBookShelfItemView) shelf.recyclerView.getChildAt(2);
        assertEquals("山海小记", row.nameView.getText().toString());
        assertTrue(row.isRecommend());

        // its legal type came with the answer: it opens from its web source, chapters from the server
        tap(home, row);
        assertEquals(List.of(LiteReaderActivity.class.getName()), dart.openStarted(1));
        LiteReaderActivity reader = (LiteReaderActivity) dart.pages.get(dart.pages.size() - 1).get();
        assertTrue(reader.getBookInfo().isPirated);
        await(() -> firstReadyText(reader) != null);
        assertTrue(firstReadyText(reader).startsWith("第1章 云起\n山脚下的村子醒得很早。"));
        // the reader loads on to the book's end; its last fetch must not outlive the test
        LiteReaderView pages = LiteReaderActivity.getReaderController(reader);
        await(() -> LiteReaderView.getListAdapter(pages).pages.stream().anyMatch(p -> p.state == PageState.Ready && p.chapterIndex == 1)
                && !LiteReaderView.isRequesting(pages));
    }

    @Test
    public void aRecommendationTheShelfAlreadyHoldsIsNotAddedAgain() throws Exception {
        ChapterInfo held = new ChapterInfo();
        held.gid = 7003;
        held.bookId = 7003;
        held.bookName = "山海小记";
        BookDbManager.getInstance().saveBook(held, false);
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        TabFragmentManager.getInstance().selectTab(home, home.tabs, NovelHomeActivity.TabType.BOOKSHELF.ordinal());
        NovelBookShelfTab shelf = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        await(() -> shelf.shelfAdapter.getBooks().size() == 1);

        new ShelfLoadCallback(shelf, false).onSuccess(RefreshResult.parse(
                new JSONObject("{\"books\":[],\"recommend\":{\"gid\":7003,\"book_id\":7003,\"name\":\"山海小记\"}}")));
        assertEquals(1, BookDbManager.getInstance().getShelfBooks().size());
    }
}
