package app.novel.readflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.novel.freetime.FreeInfoCallback;
import app.novel.freetime.FreeTimeManager;
import app.novel.freetime.MembershipInfo;
import app.novel.freetime.NovelFreeInfo;
import app.novel.init.HostAppConfig;
import app.novel.init.IxveTroInitializer;
import app.novel.tab.fragment.BookShelfTabFragment;
import app.novel.tab.fragment.TabFragmentManager;
import app.reader.menu.ResourceUtils;
import app.services.ServiceLocator;
import host.novel.reader.book.DeviceState;
import ixvetro.client.core.module.economic.util.AppUtils;
import ixvetro.core.novel.util.NovelUtils;
import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.story.model.ChapterInfo;
import novel.newact.BottomBarController;
import novel.newact.CountDownScheduler;
import novel.newact.NewActManager;
import novelserver.FreePeriodServer;
import novelserver.NovelServer;

@RunWith(RobolectricTestRunner.class)
public class ReaderFreeFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh novel SDK start, shelf database, free state, read flow and reward bar for each test. */
    @Before
    public void fresh() throws Exception {
        // Setup fails unless a task posted through AppUtils.runTask runs within 5 s.
        CountDownLatch idle = new CountDownLatch(1);
        AppUtils.runTask(idle::countDown, "test", 1);
        assertTrue(idle.await(5, TimeUnit.SECONDS));
        BookDbManager.instance = null;
        NovelUtils.lastDebounceTime = 0;
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
        FreeTimeManager.getInstance().setFreeState("", "");
        ReaderConfig.instance = null;
        // sending is reset along with the instances, so no test starts with a sync marked as in
        // flight.
        ReaderConfig.sending = false;
        NewActManager.instance_field = null;
        BottomBarController._instance = null;
        NovelServer.start();
    }

    @After
    public void closeHost() {
        // Clears the host the SDK installed and the opened flag, and cancels any countdown
        // scheduler, so no countdown keeps running into the next test.
        DeviceState.getInstance(null).host = null;
        NovelCoreReaderManagerCallbackImpl.readerOpened = false;
        if (CountDownScheduler.instance != null) {
            CountDownScheduler.instance.cancel();
            CountDownScheduler.instance = null;
        }
    }

    /** Runs the main looper until the condition holds (answers come on other threads); 5 s at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s in all. The final idle and assertion make a
        // condition that never holds fail the test instead of simply returning.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** The novel home (it starts the SDK, which installs the reader's host), its shelf with the book, a click on it (the engine reader's intent), the book opened by the host's lite branch. */
    private Intent openFromShelf(long gid, String name) throws Exception {
        ChapterInfo book = new ChapterInfo();
        book.gid = gid;
        book.bookName = name;
        // The book is saved to the shelf database before the home opens, so the shelf is expected
        // to load exactly this one book.
        BookDbManager.getInstance().saveBook(book, false);
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, new Intent(app, NovelHomeActivity.class)
                .putExtra(HostAppConfig.EXTRA_APP_ID, "novel-app").putExtra(HostAppConfig.EXTRA_APPSID, "media-1")).setup().get();
        // selectTab takes the BOOKSHELF ordinal, and the shelf fragment is read from home.tabs at
        // index 2.
        TabFragmentManager.getInstance().selectTab(home, home.tabs, NovelHomeActivity.TabType.BOOKSHELF.ordinal());
        NovelBookShelfTab tab = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        await(() -> tab.shelfAdapter.getBooks().size() == 1);
        // Clicks every shelf item view among the list's children and skips any other child.
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
            if (tab.recyclerView.getChildAt(i) instanceof NovelLinearBookShelfItemView) {
                tab.recyclerView.getChildAt(i).performClick();
            }
        }
        // The click starts the engine reader's intent. A copy retargeted at LiteReaderActivity
        // goes to the reader host, and the intent the host then starts is the one returned.
        ResourceUtils.getReaderHost().handleIntent(home, new Intent(shadowOf(home).getNextStartedActivity()).setClass(home, LiteReaderActivity.class), false);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * True if any log message under the tag contains the text as a substring.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aBookOpenedFromTheShelfGetsItsFreeStateAndRewardBarAndItsReadingTimeIsSynced() throws Exception {
        FreePeriodServer.start();
        Intent reader = openFromShelf(7001, "星河旅人");
        ActivityController<LiteReaderActivity> controller = Robolectric.buildActivity(LiteReaderActivity.class, reader).setup();
        // Opening the reader must log its show statistic under NovelStat, with source, type and
        // page in this order.
        assertTrue(logged("NovelStat", "933 {\"source\":\"\",\"type\":\"show\",\"page\":\"reader\""));

        // bookfree: the book is free for now, the reading-reward activity is on, 10 minutes to the day's reward
        await(() -> "bookfree".equals(FreeTimeManager.getInstance().freeType));
        await(() -> BottomBarController.getInstance().currentType == 1);
        assertTrue(NewActManager.getInstance().online);
        assertEquals("day10", NewActManager.getInstance().nextTask.getTaskId());
        // This is the free end for book 7001 as answered by the free-period server.
        assertEquals(4102444800000L, FreeTimeManager.getInstance().getFreeEndTime(7001));

        // 125 s in front, then the reader closes: the span is counted and synced with the server
        ShadowSystemClock.advanceBy(Duration.ofSeconds(125));
        controller.pause().stop().destroy();
        // The 125 seconds the clock moved while the reader was in front become the session total.
        // readTimeData is filled by the sync answer, whose week total includes at least those
        // seconds.
        assertEquals(125, ReaderConfig.getInstance().totalReadTime.get());
        await(() -> ReaderConfig.getInstance().readTimeData != null);
        assertTrue(ReaderConfig.getInstance().readTimeData.weekReadTime >= 125);
        assertFalse(ReaderConfig.sending);
    }

    @Test
    public void aSpanCountsOnlyWhileTheReaderIsOpenForOnlineBooksAndAtMost30Minutes() {
        ReaderConfig config = ReaderConfig.getInstance();
        // No span starts while readerOpened is false.
        config.startFlow(7001, true, "0");
        assertFalse(config.flowActive);

        NovelCoreReaderManagerCallbackImpl.readerOpened = true;
        // With the reader open, a third argument of "4" starts no span while "0" does.
        config.startFlow(7001, true, "4");
        assertFalse(config.flowActive);
        config.startFlow(7001, true, "0");
        assertTrue(config.flowActive);
        // a new flow keeps its span open when the reader knows no duration
        config.endFlow(-1, false);
        assertTrue(config.flowActive);

        // 4000 is cut to 1800, the 30-minute limit in seconds. That 1800 is added to the total and
        // stored in novel_read_flow under the key "7001", and both the flow and its new-flow flag
        // end.
        config.endFlow(4000, true);
        assertFalse(config.flowActive);
        assertFalse(config.newFlow);
        assertEquals(1800, config.totalReadTime.get());
        assertEquals(1800, app.getSharedPreferences("novel_read_flow", 0).getLong("7001", 0));
        // With the flow already ended, a further endFlow adds nothing.
        config.endFlow(600, true);
        assertEquals(1800, config.totalReadTime.get());
    }

    @Test
    public void aSyncWithin5SecondsIsDroppedAndAFailedOneLetsTheNextGo() throws Exception {
        ReaderConfig config = ReaderConfig.getInstance();
        // The first sync goes out, and week is the server's week total after it.
        config.syncReadTime(30);
        await(() -> config.readTimeData != null && !ReaderConfig.sending);
        int week = config.readTimeData.weekReadTime;
        // A second call within 5 s of the last one is dropped before any request, so sending never
        // becomes true.
        config.syncReadTime(40);
        assertFalse(ReaderConfig.sending);

        // Moving lastSyncTime back by 5000 ms makes the next call count as 5 s later, so 50 goes
        // out and the week total grows by exactly 50.
        config.lastSyncTime -= 5000;
        config.syncReadTime(50);
        await(() -> config.readTimeData.weekReadTime != week);
        assertEquals(week + 50, config.readTimeData.weekReadTime);

        // Against the failing host, the week total stays the same and sending is cleared again,
        // which is what lets the next sync go.
        System.setProperty("novel.host", "http://127.0.0.1:1");
        config.lastSyncTime -= 5000;
        config.syncReadTime(60);
        await(() -> !ReaderConfig.sending);
        assertEquals(week + 50, config.readTimeData.weekReadTime);
    }

    @Test
    public void aFailedSyncOfTheWaitingTimeKeepsItForTheNextTurn() throws Exception {
        // 125 s for book 7001 are queued, and the upload starts against the failing host: sending
        // is true at once and is cleared when the upload fails.
        ReadFlowUploader.getInstance().addReadTime(125, 7001);
        System.setProperty("novel.host", "http://127.0.0.1:1");
        ReadFlowUploader.getInstance().uploadWaiting();
        assertTrue(ReaderConfig.sending);
        await(() -> !ReaderConfig.sending);
        long waiting = 0;
        // Summed over all keys of novel_read_flow, the waiting seconds are still 125 after the
        // failure.
        for (Object seconds : app.getSharedPreferences("novel_read_flow", 0).getAll().values()) {
            waiting += (Long) seconds;
        }
        assertEquals(125, waiting);
    }

    @Test
    public void membershipComesBeforeSevenDaysFreeBeforeBookFreeAndAFailedFetchKeepsTheSavedFreeEnd() throws Exception {
        FreeTimeManager manager = FreeTimeManager.getInstance();
        // The end is one hour from now in seconds, so every kind of free time is still running.
        long future = System.currentTimeMillis() / 1000 + 3600;
        NovelFreeInfo info = new NovelFreeInfo();
        info.isFreeForNow = true;
        info.bookFreeEndTime = String.valueOf(future);
        info.in7DaysFree = true;
        info.txtPrefix = "7天";
        info.sevenDaysEndTime = future;
        info.membership = new MembershipInfo();
        info.membership.txtPrefix = "会员";
        info.membership.endTime = future;
        // With all three kinds set, membership wins, and freeValue is its prefix, a colon and its
        // end time. Removing membership gives 7daysfree, and then clearing in7DaysFree gives
        // bookfree.
        new FreeInfoCallback(manager, 7009, app, false).onFreeInfo(info);
        assertEquals("membership", manager.freeType);
        assertEquals("会员:" + future, manager.freeValue);
        info.membership = null;
        new FreeInfoCallback(manager, 7009, app, false).onFreeInfo(info);
        assertEquals("7daysfree", manager.freeType);
        info.in7DaysFree = false;
        new FreeInfoCallback(manager, 7009, app, false).onFreeInfo(info);
        assertEquals("bookfree", manager.freeType);

        // the server's answer saves the free end; without the server that end still makes the book free
        NovelCoreReaderManagerCallbackImpl.readerOpened = true;
        FreePeriodServer.start();
        // The server's answer for 7001 stores a free end above 0.
        manager.refresh(app, 7001, false);
        await(() -> manager.getFreeEndTime(7001) > 0);
        manager.setFreeState("", "");
        System.setProperty("novel.host", "http://127.0.0.1:1");
        // With the host failing, 7003 has no saved end. The refresh of 7001 still sets bookfree
        // from the saved end, and no reward tasks are loaded.
        manager.refresh(app, 7003, false);
        manager.refresh(app, 7001, false);
        await(() -> "bookfree".equals(manager.freeType));
        assertEquals(0, NewActManager.getInstance().tasks.size());
    }

    @Test
    public void aGuestGrantShowsItsDialogOnceADayAndCountsDownByTheHour() throws Exception {
        NovelCoreReaderManagerCallbackImpl.readerOpened = true;
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        NovelFreeInfo info = new NovelFreeInfo();
        info.bookFreeEndTime = "0";
        info.isGot = true;
        // The end is two hours and one second from now in seconds, so the hour count reads 2 once
        // the countdown reaches its next hour mark.
        info.guestFreeEndTime = System.currentTimeMillis() / 1000 + 2 * 3600 + 1;
        info.title = "免费一天";
        info.imgUrl = "img";
        info.desc = "今天免费读";
        info.buttonDoc = "知道了";
        new FreeInfoCallback(FreeTimeManager.getInstance(), 7001, reader, false).onFreeInfo(info);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The grant shows an AlertDialog whose message is desc.
        assertEquals("今天免费读", shadowOf(dialog).getMessage().toString());
        // the next hour mark (2 h left) comes within a second
        await(() -> "guest1dayfree".equals(FreeTimeManager.getInstance().freeType));
        assertEquals("2", FreeTimeManager.getInstance().freeValue);

        // the same day the dialog does not come again
        dialog.dismiss();
        // The end time changes, yet the latest dialog is still the dismissed one, so no second
        // dialog was shown that day.
        info.guestFreeEndTime /= 1000;
        new FreeInfoCallback(FreeTimeManager.getInstance(), 7001, reader, false).onFreeInfo(info);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unclaimedRewardsComeBeforeTheCountdownAndReachingATaskSyncsTheSessionsTime() throws Exception {
        NovelCoreReaderManagerCallbackImpl.readerOpened = true;
        // 650 s already read passes day10's need of 600 s.
        ReaderConfig.getInstance().totalReadTime.set(650);
        NewActManager.getInstance().loadResponse(new JSONObject("{\"act2018\":{\"actStatus\":1,\"readerWidget\":{"
                + "\"taskUngetCount\":1,\"tasks\":[{\"taskId\":\"day10\",\"type\":\"day\",\"needReadTime\":600},"
                + "{\"taskId\":\"week60\",\"type\":\"week\",\"needReadTime\":3600}]}}}"));
        // One unclaimed task, with day10 reached, makes the bar show type 2 with day10 current and
        // week60 next. Reaching the task also starts a sync, seen when readTimeData appears.
        await(() -> BottomBarController.getInstance().currentType == 2);
        assertEquals("day10", NewActManager.getInstance().currentTask.getTaskId());
        assertEquals("week60", NewActManager.getInstance().nextTask.getTaskId());
        await(() -> ReaderConfig.getInstance().readTimeData != null);

        // an answer without the activity shows the default bar
        NewActManager.getInstance().loadResponse(new JSONObject("{}"));
        await(() -> BottomBarController.getInstance().currentType == 0);
        // Without the activity in the answer, the manager is no longer online.
        assertFalse(NewActManager.getInstance().online);
    }
}
