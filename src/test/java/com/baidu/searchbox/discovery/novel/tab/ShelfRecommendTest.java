/*
 * End-to-end shelf tests. A plugin call through DartSide starts the SDK, an ad unit opens the
 * novel home, and the bookshelf's first visit asks the local novel server for a recommendation.
 * From there the tests open shelf books in LiteReaderActivity, read ahead, pick a chapter, go back
 * and reopen, or pull to refresh for a second, pirated recommendation. freshApp starts the servers
 * and clears the statics and singletons a previous test leaves behind, and closeHost closes the
 * readers and removes their history rows. Most work runs on background threads and posts back to
 * the main looper, so await polls a condition while idling that looper.
 */
package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.zalsario.guoguo.DartSide;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ad.config.AdManager;
import adconfig.AdConfigServer;
import app.ads.tt.CsjGlobals;
import app.novel.tab.fragment.BookShelfTabFragment;
import app.reader.menu.ResourceUtils;
import app.reader.pirated.chapter.ReaderBookRepository;
import app.reader.rcv.LiteReaderRcvAdapter;
import book.model.data.entity.page.ReaderPage;
import content.model.page.data.state.PageState;
import host.novel.reader.book.DeviceState;
import ixvetro.client.core.module.economic.util.AppUtils;
import ixvetro.core.novel.util.NovelUtils;
import novel.core.reader.business.base.db.BookDbManager;
import novelreader.engine.app.data.db.preset.PresetMarker;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import app.novel.tab.fragment.TabFragmentManager;
import ixvetro.client.core.feature.shelf.task.ShelfLoadCallback;
import ixvetro.client.core.reader.model.RefreshResult;
import novel.core.reader.story.model.ChapterInfo;
import novelserver.NovelServer;

@RunWith(RobolectricTestRunner.class)
public class ShelfRecommendTest {
    @Before
    public void freshApp() throws Exception {
        // Both local servers start first: SDK init waits for the ad config they serve, and the
        // shelf's recommendation and chapters come from them.
        AdConfigServer.start();
        NovelServer.start();
        // The history table is emptied so that reading positions from an earlier test cannot
        // decide which chapter a reader opens at.
        novel.core.lib.base.app.db.BookDatabase.getInstance().getWritableDatabase().delete("history", null, null);
        CountDownLatch idle = new CountDownLatch(1);
        // Blocks until the AppUtils task runner has run a no-op countdown, and fails the setup if
        // that takes more than 5 s.
        AppUtils.runTask(idle::countDown, "test", 1);
        assertTrue(idle.await(5, TimeUnit.SECONDS));
        // These statics would otherwise carry over from the previous test's app, for example the
        // preset gid asserted in shelfFromTheStart or whether the shelf tab counts as selected.
        BookDbManager.instance = null;
        NovelUtils.lastDebounceTime = 0;
        PresetMarker.presetGid = 0;
        NovelBookShelfTab.isTabSelected = false;
        DataServiceCallbackImpl.catalog = null;
        DataServiceCallbackImpl.needReload = false;
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        CsjGlobals.initialized = false;
        app.ads2.BridgeForwarder.instance = null;
        // the novel SDK starts again in this test's app and installs its own host
        app.novel.init.IxveTroInitializer.instance = null;
        // The locator is replaced with a new instance, not set to null, so code that looks it up
        // during startup still finds one.
        app.services.ServiceLocator.Holder.instance = new app.services.ServiceLocator();
        DeviceState.getInstance(null).host = null;
        DeviceState.getInstance(null).readerDataService = null;
        ReaderBookRepository.instance = null;
    }

    /**
     * Set only by shelfFromTheStart; it stays null in tests that build the home directly, and
     * closeHost then skips closePages.
     */
    private DartSide dart;

    @After
    public void closeHost() throws Exception {
        // the readers left: their history rows (the process's database) are written, then gone
        if (dart != null) {
            dart.closePages();
        }
        // About 25 × 20 ms, or 500 ms, of real time, with the main looper idled each round, so the
        // readers' background writes and their posted callbacks finish before the table is
        // cleared.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Cleared again because the closing readers have just written their rows.
        novel.core.lib.base.app.db.BookDatabase.getInstance().getWritableDatabase().delete("history", null, null);
        DeviceState.getInstance(null).host = null;
        DeviceState.getInstance(null).readerDataService = null;
        ReaderBookRepository.instance = null;
        novel.core.lib.reader.CurrentBookHolder.getInstance().currentBook = null;
        novel.core.lib.common.tts.TtsService.getInstance().reset();
        novel.core.lib.reader.TtsNotice.reset();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s, each idling the main looper so that callbacks
        // posted by background threads run; a condition that is still false then fails assertTrue
        // instead of hanging the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A final idle runs anything posted during the last sleep before the condition is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    private static void tap(Activity activity, View view) {
        // Runs 100 ms of pending layout and posted work first, so the view's position and size are
        // current when measured.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Taps the centre of the view in window coordinates: a view at (0, 200) sized 300 by 100
        // is tapped at (150, 250).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Sent through the activity rather than the view, so the touch takes the window's normal
        // dispatch path and parent views can intercept it as in a real tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static List<String> readyTexts(LiteReaderActivity reader) {
        List<String> texts = new ArrayList<>();
        LiteReaderRcvAdapter adapter = LiteReaderView.getListAdapter(LiteReaderActivity.getReaderController(reader));
        for (ReaderPage page : adapter.pages) {
            // Only Ready pages are counted, so an empty list means no page has rendered text yet.
            if (page.state == PageState.Ready) {
                texts.add(page.text);
            }
        }
        return texts;
    }

    /** The shelf's book row tapped (the engine reader's intent) and the book opened by the host's lite branch: the lite reader, brought up as Android would. */
    private static LiteReaderActivity openFromShelf(DartSide dart, NovelHomeActivity home, NovelBookShelfTab shelf) throws Exception {
        // Recycler children are offset by one from shelfAdapter's books: child 1 is book 0 here,
        // and child 2 is book 1 in openPirated.
        tap(home, shelf.recyclerView.getChildAt(1));
        Intent engine = shadowOf(home).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), engine.getComponent().getClassName());
        // The intent aimed at FBReader is copied, re-targeted to LiteReaderActivity with its
        // extras kept, and passed to the reader host.
        ResourceUtils.getReaderHost().handleIntent(home, new Intent(engine).setClass(home, LiteReaderActivity.class), false);
        assertEquals(List.of(LiteReaderActivity.class.getName()), dart.openStarted(1));
        // openStarted(1) reports the one activity just started; its controller is the last entry
        // in dart.pages.
        LiteReaderActivity reader = (LiteReaderActivity) dart.pages.get(dart.pages.size() - 1).get();
        await(() -> !readyTexts(reader).isEmpty());
        return reader;
    }

    /**
     * The back key on the reader in front: it finishes and Android takes it off, the home coming back before the
     * reader goes; back on the shelf a while later (past its one-second fast-click guard).
     */
    private void back() throws InterruptedException {
        // The reader's controller leaves dart.pages first, so later lookups of the top page find
        // the next reader. The home is resumed before the reader is stopped and destroyed, the
        // order in which Android hands the screen back.
        ActivityController<? extends Activity> reader = dart.pages.remove(dart.pages.size() - 1);
        reader.get().onBackPressed();
        reader.pause();
        dart.pages.get(0).pause().resume();
        reader.stop().destroy();
        Thread.sleep(1100);
        // Three seconds of looper time after the real-time wait let the resumed shelf finish its
        // posted work.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** The shelf's pirated row (山海小记) tapped: its legal type came with the answer, so it opens from its web source in the lite reader. */
    private LiteReaderActivity openPirated(NovelHomeActivity home, NovelBookShelfTab shelf) throws Exception {
        NovelLinearBookShelfItemView row = (NovelLinearBookShelfItemView) shelf.recyclerView.getChildAt(2);
        assertEquals("山海小记", row.nameView.getText().toString());
        tap(home, row);
        assertEquals(List.of(LiteReaderActivity.class.getName()), dart.openStarted(1));
        LiteReaderActivity reader = (LiteReaderActivity) dart.pages.get(dart.pages.size() - 1).get();
        assertTrue(reader.getBookInfo().isPirated);
        await(() -> !readyTexts(reader).isEmpty());
        return reader;
    }

    /** Pulled down, the shelf asks a recommendation again: the server's next book (pirated) joins as a recommended row. */
    private static void pullRefresh(NovelBookShelfTab shelf) throws InterruptedException {
        // Refreshing is started directly instead of by a drag; the test then waits until the shelf
        // holds two books, with the new one, gid 7003, at index 1.
        shelf.pullRefreshView.startRefreshing(true, 0);
        await(() -> shelf.shelfAdapter.getBooks().size() == 2);
        assertEquals(7003, shelf.shelfAdapter.getBooks().get(1).gid);
    }

    /** From Dart's side to the novel home's shelf, whose first visit asks the recommendation: the server's book is put on it. */
    private NovelBookShelfTab shelfFromTheStart() throws Exception {
        dart = new DartSide();
        assertEquals("success", dart.call("flutter_belbetia_plugin/method", "init", Map.of("appId", "demoapp")).kind);
        // Settles up to 300 times until the ad config for ct_novel arrives, because the content
        // unit opened next is looked up by that id.
        for (int i = 0; i < 300 && AdManager.getInstance().getAdConfig("ct_novel", "ContentAD") == null; i++) {
            dart.settle();
        }
        dart.openView("flutter_belbetia_plugin/content_novel", Map.of("adId", "ct_novel"));
        ViewGroup unit = dart.activity.findViewById(com.torrino.plugin.adsjmsdk.R.id.novel_content);
        // Clicking the unit's first child is what starts NovelHomeActivity.
        unit.getChildAt(0).performClick();
        dart.settle();
        assertEquals(List.of(NovelHomeActivity.class.getName()), dart.openStarted(1));
        NovelHomeActivity home = (NovelHomeActivity) dart.pages.get(0).get();
        // The tab is tapped by the position of TabType.BOOKSHELF in the tab widget, while its
        // fragment is read from home.tabs at index 2.
        tap(home, home.bottomBar.tabHost.getTabWidget().getChildTabViewAt(NovelHomeActivity.TabType.BOOKSHELF.ordinal()));
        NovelBookShelfTab shelf = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        await(() -> shelf.shelfAdapter.getBooks().size() == 1);
        assertEquals(7001, shelf.shelfAdapter.getBooks().get(0).gid);
        // The first recommended book, 7001, is also recorded as the preset gid.
        assertEquals(7001, PresetMarker.presetGid);
        return shelf;
    }

    @Test
    public void theRecommendedServerBookOpensFromTheShelfItsChaptersLoadAndItReopensWhereItWasLeft() throws Exception {
        NovelBookShelfTab shelf = shelfFromTheStart();
        NovelHomeActivity home = (NovelHomeActivity) dart.pages.get(0).get();
        assertEquals("星河旅人", shelf.shelfAdapter.getBooks().get(0).bookName);

        // the reader shows chapter 1 from the server's catalog; reading on, the next chapters come in (the paid one
        // only to its first paragraph)
        LiteReaderActivity reader = openFromShelf(dart, home, shelf);
        assertTrue(readyTexts(reader).get(0).startsWith("第1章 启程\n天亮之前，港口的灯一盏盏熄灭。"));
        // The reader starts at chapter 1, and loadMoreIfAtEnd fetches ahead; three Ready pages
        // mean chapters 2 and 3 have arrived.
        LiteReaderView.loadMoreIfAtEnd(LiteReaderActivity.getReaderController(reader));
        await(() -> readyTexts(reader).size() == 3);
        assertEquals("第2章 夜航\n船行到第三夜，海面上浮起一层薄雾。\n舵手说，雾里有旧日的航线。", readyTexts(reader).get(1));
        assertEquals("第3章 灯塔\n灯塔的主人已经等了他很多年。", readyTexts(reader).get(2));

        // the second chapter picked, the reader left and opened again: it starts at that chapter
        reader.menuHandler.openChapter(1);
        await(() -> reader.getBookInfo().chapterIndex == 1);
        back();
        LiteReaderActivity again = openFromShelf(dart, home, shelf);
        assertEquals(1, again.getBookInfo().chapterIndex);
        assertTrue(readyTexts(again).get(0).startsWith("第2章 夜航"));
    }

    @Test
    public void aPullRefreshAddsTheServersPiratedBookAsRecommendedItOpensInTheLiteReaderAndBackLeavesTheHomeInFront() throws Exception {
        NovelBookShelfTab shelf = shelfFromTheStart();
        NovelHomeActivity home = (NovelHomeActivity) dart.pages.get(0).get();

        pullRefresh(shelf);
        assertTrue(((NovelLinearBookShelfItemView) shelf.recyclerView.getChildAt(2)).isRecommend());

        // chapters from the server
        LiteReaderActivity reader = openPirated(home, shelf);
        assertTrue(readyTexts(reader).get(0).startsWith("第1章 云起\n山脚下的村子醒得很早。"));
        // the reader loads on to the book's end; its last fetch must not outlive the test
        LiteReaderView pages = LiteReaderActivity.getReaderController(reader);
        // The test also waits for isRequesting to turn false, so the reader's last fetch cannot
        // run into closeHost's cleanup.
        await(() -> readyTexts(reader).size() == 2 && !LiteReaderView.isRequesting(pages));

        // back closes the reader only: the home stays in front
        back();
        assertTrue(reader.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void thePiratedBookLeftAtItsSecondChapterReopensThereFromTheShelf() throws Exception {
        NovelBookShelfTab shelf = shelfFromTheStart();
        NovelHomeActivity home = (NovelHomeActivity) dart.pages.get(0).get();
        pullRefresh(shelf);
        LiteReaderActivity reader = openPirated(home, shelf);
        LiteReaderView pages = LiteReaderActivity.getReaderController(reader);
        reader.menuHandler.openChapter(1);
        await(() -> reader.getBookInfo().chapterIndex == 1 && !LiteReaderView.isRequesting(pages));

        back();
        LiteReaderActivity again = openPirated(home, shelf);
        assertEquals(1, again.getBookInfo().chapterIndex);
        assertTrue(readyTexts(again).get(0).startsWith("第2章 溪行"));
    }

    @Test
    public void aRecommendationTheShelfAlreadyHoldsIsNotAddedAgain() throws Exception {
        // Book 7003 is put on the shelf first, with matching gid and bookId and the same name the
        // server's recommendation uses.
        ChapterInfo held = new ChapterInfo();
        held.gid = 7003;
        held.bookId = 7003;
        held.bookName = "山海小记";
        BookDbManager.getInstance().saveBook(held, false);
        // Built directly, without DartSide, so dart stays null for this test.
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        TabFragmentManager.getInstance().selectTab(home, home.tabs, NovelHomeActivity.TabType.BOOKSHELF.ordinal());
        NovelBookShelfTab shelf = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        await(() -> shelf.shelfAdapter.getBooks().size() == 1);

        // The callback receives a parsed answer whose recommendation is the book already held; the
        // saved count stays at 1, so a recommendation whose gid is already on the shelf is not
        // saved a second time.
        new ShelfLoadCallback(shelf, false).onSuccess(RefreshResult.parse(
                new JSONObject("{\"books\":[],\"recommend\":{\"gid\":7003,\"book_id\":7003,\"name\":\"山海小记\"}}")));
        assertEquals(1, BookDbManager.getInstance().getShelfBooks().size());
    }
}
