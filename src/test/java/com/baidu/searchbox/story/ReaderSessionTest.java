/*
 * Runs Robolectric tests that drive a reader session through the host that the novel home installs
 * at start. Each test builds the home, takes the host from ResourceUtils.getReaderHost(), and
 * calls its intent handling, book resolution, close, duration and progress methods. It then checks
 * what those calls leave in the shelf, the history table, the preferences and the TTS singletons.
 * Much of that state lives in process-wide singletons, so freshApp and closeHost reset it around
 * every test. Database writes land off the main thread, so checks on them go through await.
 */
package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.novel.init.IxveTroInitializer;
import app.novel.tab.fragment.BookShelfTabFragment;
import app.novel.tab.fragment.TabFragmentManager;
import app.reader.menu.ResourceUtils;
import app.services.ServiceLocator;
import host.novel.reader.book.DeviceState;
import ixvetro.client.core.module.economic.util.AppUtils;
import ixvetro.core.novel.util.NovelUtils;
import novel.core.lib.base.app.db.BookDatabase;
import novel.core.lib.module.hudong.HypertextManager;
import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;
import novel.core.lib.reader.CurrentBookHolder;
import novel.core.lib.reader.db.HistoryRecord;
import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.common.book.ReadingBook;
import novel.core.reader.story.model.ChapterInfo;
import novelserver.NovelServer;
import reader.info.BookInfo;
import reader.model.ReaderHost;

@RunWith(RobolectricTestRunner.class)
public class ReaderSessionTest {
    @Before
    public void freshApp() throws Exception {
        // The history table belongs to the process, so a row left by an earlier test would
        // otherwise answer this test's getHistory lookups.
        novel.core.lib.base.app.db.BookDatabase.getInstance().getWritableDatabase().delete("history", null, null);
        // A no-op task handed to AppUtils.runTask must count down within 5 s, or the setup fails
        // before any test runs.
        CountDownLatch idle = new CountDownLatch(1);
        AppUtils.runTask(idle::countDown, "test", 1);
        assertTrue(idle.await(5, TimeUnit.SECONDS));
        // Nulling these cached instances, and replacing the service locator, drops whatever state
        // an earlier test left in them.
        BookDbManager.instance = null;
        NovelUtils.lastDebounceTime = 0;
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
        DeviceState.getInstance(null).host = null;
    }

    @After
    public void closeHost() {
        DeviceState.getInstance(null).host = null;
        CurrentBookHolder.getInstance().currentBook = null;
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
        novel.core.lib.common.tts.TtsService.getInstance().reset();
        novel.core.lib.reader.TtsNotice.reset();
    }

    /** Runs the main looper until the condition holds (the databases are written in the background); 5 s at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop allows at most 250 rounds of idling the looper and sleeping 20 ms, which is the
        // 5 s bound; it exits early as soon as the condition holds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A last idle runs anything posted during the final sleep; the assertion then fails the
        // test if the condition still does not hold.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** The novel home as its host starts it (with an app id): the novel SDK's start installs the reader's host. */
    private static NovelHomeActivity home() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NovelHomeActivity.class).putExtra("appId", "demoapp");
        return Robolectric.buildActivity(NovelHomeActivity.class, start).setup().get();
    }

    /**
     * Scans the shelf books linearly for the gid. Null means either no such book or no saved
     * location, which is what the awaits poll on.
     */
    private static String shelfPosition(long gid) {
        for (ReadingBook book : BookDbManager.getInstance().getShelfBooks()) {
            if (book.gid == gid) {
                return book.readLocation;
            }
        }
        return null;
    }

    @Test
    public void aShelfBookOpensAReaderSessionThatSavesItsProgressAndHistoryOnLeaving() throws Exception {
        NovelServer.start();
        ChapterInfo shelfBook = new ChapterInfo();
        shelfBook.gid = 7001;
        shelfBook.bookName = "星河旅人";
        // Saving one book first makes the shelf load exactly one entry, which the await below
        // waits for before any click.
        BookDbManager.getInstance().saveBook(shelfBook, false);
        NovelHomeActivity home = home();
        ReaderHost host = ResourceUtils.getReaderHost();
        assertTrue(host instanceof NovelCoreReaderManagerCallbackImpl);
        // The bookshelf tab is selected by ordinal, and the fragment at index 2 of home.tabs is
        // then cast to BookShelfTabFragment.
        TabFragmentManager.getInstance().selectTab(home, home.tabs, NovelHomeActivity.TabType.BOOKSHELF.ordinal());
        NovelBookShelfTab tab = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        await(() -> tab.shelfAdapter.getBooks().size() == 1);

        // the shelf opens the server's book in the engine reader; the host's lite branch opens the shelf's book in the
        // lite reader (as a local or web-source book opens): the session's book is the shelf's
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
            // Only shelf item views are clicked; with a single saved book this clicks it once.
            if (tab.recyclerView.getChildAt(i) instanceof NovelLinearBookShelfItemView) {
                tab.recyclerView.getChildAt(i).performClick();
            }
        }
        // getNextStartedActivity pops each start. The shelf's intent is therefore taken here,
        // redirected to LiteReaderActivity and handed back to the host, and the next pop sees the
        // host's own start.
        Intent shelfOpen = shadowOf(home).getNextStartedActivity();
        host.handleIntent(home, new Intent(shelfOpen).setClass(home, LiteReaderActivity.class), false);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiteReaderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7001", CurrentBookHolder.getInstance().currentBook.bookId);
        assertEquals(1, CurrentBookHolder.getInstance().currentBook.bookType);
        assertEquals("7001", HypertextManager.getInstance().bookId);

        // setup runs create, start and resume. After it, the opened flag, the "key_reader_opened"
        // preference, the opened-books entry and the reward flag are expected to be set.
        ActivityController<LiteReaderActivity> reader = Robolectric.buildActivity(LiteReaderActivity.class, opened).setup();
        assertTrue(NovelCoreReaderManagerCallbackImpl.readerOpened);
        assertTrue(NovelPrefs.get("NOVEL_SP_READER").prefs.getBoolean("key_reader_opened", false));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("novel_book_opened", 0).contains("7001"));
        assertTrue(NovelCoreReaderManagerCallbackImpl.rewardShown);

        // read on to the third chapter and leave: the shelf keeps the position, the history gets the book
        LiteReaderActivity.showChapter(reader.get(), 2);
        // Pausing is where the position gets saved. It is written in the background, so the test
        // polls until the shelf holds a location. The prefix "rps:2_" carries chapter index 2
        // before the underscore.
        reader.pause();
        await(() -> shelfPosition(7001) != null);
        assertTrue(shelfPosition(7001).startsWith("rps:2_"));
        // The history row is checked after destroy, with type 2. The cleared readerOpened flag and
        // the null HypertextManager book id show that the close ran.
        reader.stop().destroy();
        HistoryRecord history = BookDatabase.getInstance().getHistory(7001);
        assertNotNull(history);
        assertEquals(2, history.type);
        assertFalse(NovelCoreReaderManagerCallbackImpl.readerOpened);
        assertNull(HypertextManager.getInstance().bookId);

        // opened again from the shelf, the reader starts where the book was left
        LiteReaderActivity again = Robolectric.buildActivity(LiteReaderActivity.class, opened).setup().get();
        // The reopened session starts at chapter 2, taken from the "rps:2_" position saved at
        // pause.
        assertEquals(2, again.getBookInfo().chapterIndex);
    }

    /** The host as the SDK's start installs it (the reader reaches it as ResourceUtils.getReaderHost()). */
    private static NovelCoreReaderManagerCallbackImpl host() {
        // home() is called only for its side effect of installing the host.
        home();
        return (NovelCoreReaderManagerCallbackImpl) ResourceUtils.getReaderHost();
    }

    @Test
    public void theReaderStartTakesItsBookFromTheJsonViewOrTheBookExtraAndPreloadsItsCatalog() throws Exception {
        NovelServer.start();
        NovelCoreReaderManagerCallbackImpl host = host();
        // Clearing the catalog lets the await below detect a fresh preload of book 7001 rather
        // than one left from before.
        DataServiceCallbackImpl.catalog = null;
        BookInfo book = new BookInfo("7001", "星河旅人", null);
        book.bookType = 1;
        // In this intent the book arrives as its JSON text in the "book_json_info" extra.
        host.handleIntent(RuntimeEnvironment.getApplication(),
                new Intent("com.baidu.searchbox.reader.action.VIEW_WITH_JSON").putExtra("book_json_info", book.toJson().toString()), false);
        await(() -> DataServiceCallbackImpl.catalog != null && "7001".equals(DataServiceCallbackImpl.catalog.cid));
        assertEquals("7001", CurrentBookHolder.getInstance().currentBook.bookId);
        assertEquals("7001", host.readerTag);
        assertEquals("com.baidu.searchbox.reader.action.VIEW_WITH_JSON",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // a serialized book of another reader: kept as the last book opened
        BookInfo other = new BookInfo("7002", "雨夜书", null);
        // Here the "book_info" extra carries the BookInfo object itself. readerTag becomes its id
        // off the main thread, hence the await.
        host.handleIntent(RuntimeEnvironment.getApplication(), new Intent("open").putExtra("book_info", other), false);
        await(() -> "7002".equals(host.readerTag));
        assertSame(other, novel.core.lib.reader.page.PageStates.current.lastBook);

        // a plain view names no book: the reader starts, nothing is preloaded
        host.handleIntent(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_VIEW).putExtra("book_info", book), false);
        // A 100 ms sleep follows, after which readerTag must still be "7002". That shows no
        // preload ran for this intent, even though it carries book 7001.
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        Thread.sleep(100);
        assertEquals("7002", host.readerTag);
    }

    /**
     * bookType 1 and an extraInfo JSON with an author give resolveBook the name and author it
     * copies into the history record, as the next test checks.
     */
    private static BookInfo onlineBook(String id) {
        BookInfo book = new BookInfo(id, "山海小记", null);
        book.bookType = 1;
        book.extraInfo = "{\"author\":\"林川\"}";
        return book;
    }

    @Test
    public void aClosedBooksPositionComesBackOnTheNextOpenAndABookWithoutHistoryGetsARecord() {
        NovelCoreReaderManagerCallbackImpl host = host();
        // No history exists yet, so chapterIndex stays -1 and a record of type 2 is created from
        // the book's name and author.
        BookInfo first = host.resolveBook(onlineBook("7005"));
        assertEquals(-1, first.chapterIndex);
        HistoryRecord record = BookDatabase.getInstance().getHistory(7005);
        assertEquals(2, record.type);
        assertEquals("山海小记", record.name);
        assertEquals("林川", record.author);

        first.chapterIndex = 3;
        first.chapterOffset = "0:12:0";
        // Closing with chapter 3 at offset "0:12:0" stores that position, so the next resolve
        // returns both values.
        host.onReaderClose(false, false, null, first);
        BookInfo again = host.resolveBook(onlineBook("7005"));
        assertEquals(3, again.chapterIndex);
        assertEquals("0:12:0", again.chapterOffset);

        // a position that is no "rps:<chapter>_<offset>" is left alone
        BookDatabase.getInstance().updatePosition(7005, "rps:x_0:1:0", 0L);
        assertEquals(-1, host.resolveBook(onlineBook("7005")).chapterIndex);

        // a book of the lite reader's own type (0) has no history to resolve: none is made
        BookInfo plain = new BookInfo("7006", "雨夜书", null);
        host.resolveBook(plain);
        assertNull(BookDatabase.getInstance().getHistory(7006));

        // the local book being read keeps its history by key: its close uploads none
        BookInfo local = new BookInfo("7007", "诗", "/sdcard/7007.txt");
        // A type 4 book with a file path, set as the current book, is closed here without any
        // history row being written.
        local.bookType = 4;
        CurrentBookHolder.getInstance().currentBook = local;
        host.onReaderClose(false, false, null, local);
        assertNull(BookDatabase.getInstance().getHistory(7007));
    }

    @Test
    public void theReadFlowOfASessionMovesIntoTheHistoryRowThatTheExtraJsonCounts() throws Exception {
        NovelCoreReaderManagerCallbackImpl host = host();
        // Thirty seconds recorded show up at once under "history" in the extra JSON.
        host.recordDuration(7008, 30);
        assertEquals(30, host.getExtraJson().getLong("history"));

        // After resetReaderState moves the flow into the history row, the count stays 30 rather
        // than doubling, and another 5 gives 35.
        host.resetReaderState();
        await(() -> BookDatabase.getInstance().getHistory(7008) != null);
        assertEquals(30, host.getExtraJson().getLong("history"));
        host.recordDuration(7008, 5);
        assertEquals(35, host.getExtraJson().getLong("history"));
    }

    @Test
    public void aSyncedReadAloudPositionIsSpokenForTheBookAndShowsTheNotice() {
        NovelCoreReaderManagerCallbackImpl host = host();
        BookInfo book = onlineBook("7009");
        book.chapterName = "第3章 归途";
        // One syncProgress call sets the host's current book, makes 7009 the TTS id in the playing
        // state with the chapter name and text as its utterance, and shows the notice.
        host.syncProgress(7009, book, "春眠不觉晓", "0.4");
        assertSame(book, host.currentBook);
        novel.core.lib.common.tts.TtsService tts = novel.core.lib.common.tts.TtsService.getInstance();
        assertEquals(7009, tts.currentId);
        assertEquals(novel.core.lib.common.tts.TtsService.STATE_PLAYING, tts.state);
        assertEquals("第3章 归途", tts.getUtterance(7009).title);
        assertEquals("春眠不觉晓", tts.getUtterance(7009).text);
        assertTrue(novel.core.lib.reader.TtsNotice.showing);
    }
}
