/*
 * Drives the bookshelf tab of the novel home activity from start to finish. Books are written to
 * the shelf database, the home is built, the shelf tab is selected, and rows are read back once
 * the background load has filled the adapter. The cases cover the empty view, a refresh that marks
 * updates from the novel server, opening a book in the reader or the web reader, the long-press
 * edit page and download progress. Static state is reset before each test so that an earlier
 * test's books, clicks or server do not carry over: the database manager singleton, the click
 * debounce time and the host property.
 */
package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.novel.tab.fragment.BookShelfTabFragment;
import app.story.loader.StatUtils;
import app.novel.tab.fragment.TabFragmentManager;
import ixvetro.client.core.feature.shelf.ShelfBookRecord;
import ixvetro.client.core.module.economic.util.AppUtils;
import ixvetro.core.novel.util.NovelUtils;
import engine.reader.sdk.storage.schema.BookColumn;
import novel.core.base.feature.reader.data.StoryDataManager;
import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.story.model.ChapterInfo;
import novel.sdk.core.feature.common.tab.ShelfUpdateEvent;
import novelserver.NovelServer;
import sdk.client.base.bus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class NovelBookShelfTabTest {
    /**
     * Each test's app has its own files: once the shelf's background work of an earlier test is done, the shelf
     * database opens again on them; no click came before.
     */
    @Before
    public void freshApp() throws InterruptedException {
        CountDownLatch idle = new CountDownLatch(1);
        // Waits up to 5 s for a marker task on the app's background runner before the database
        // singleton is dropped.
        AppUtils.runTask(idle::countDown, "test", 1);
        assertTrue(idle.await(5, TimeUnit.SECONDS));
        // With the instance cleared, the next getInstance opens the database over this test's
        // files.
        BookDbManager.instance = null;
        // A debounce time of zero means the first click in a test is never dropped as a repeat.
        NovelUtils.lastDebounceTime = 0;
        // no novel server unless a test starts one: an earlier test's server would recommend its book
        System.clearProperty("novel.host");
    }

    /**
     * Saves a shelf record with only its gid and name set; the false flag is passed as it stands.
     */
    private static void putBook(long gid, String name) {
        ChapterInfo book = new ChapterInfo();
        book.gid = gid;
        book.bookName = name;
        BookDbManager.getInstance().saveBook(book, false);
    }

    /** Runs the main looper until the condition holds (the shelf's reads run on a background thread); 5 s at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms gives the 5 s limit; the final idle and the assertion fail the
        // test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** The home's bookshelf tab, selected as its bottom bar entry does, once its rows show the given count. */
    private static NovelBookShelfTab openShelf(NovelHomeActivity home, int books) throws InterruptedException {
        // Selects through the tab manager by the BOOKSHELF ordinal, then reads the shelf from the
        // fragment at index 2 of the home's tabs.
        TabFragmentManager.getInstance().selectTab(home, home.tabs, NovelHomeActivity.TabType.BOOKSHELF.ordinal());
        NovelBookShelfTab tab = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        // Waits on the adapter's book count, because the rows are loaded off the main thread.
        await(() -> tab.shelfAdapter.getBooks().size() == books);
        return tab;
    }

    /**
     * Keeps only the book rows among the recycler's attached children, skipping any other child
     * view.
     */
    private static List<NovelLinearBookShelfItemView> rows(NovelBookShelfTab tab) {
        List<NovelLinearBookShelfItemView> rows = new ArrayList<>();
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
            if (tab.recyclerView.getChildAt(i) instanceof NovelLinearBookShelfItemView) {
                rows.add((NovelLinearBookShelfItemView) tab.recyclerView.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void theShelfShowsTheBooksOfItsDatabaseAndItsEmptyViewWithoutThem() throws Exception {
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        NovelBookShelfTab tab = openShelf(home, 0);
        // With no books, the empty view is visible.
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());

        putBook(7001, "星河旅人");
        putBook(7002, "雨夜书");
        // reloadData rereads the database; the two books then fill the adapter and hide the empty
        // view.
        tab.reloadData();
        await(() -> tab.shelfAdapter.getBooks().size() == 2);
        assertEquals(View.GONE, tab.emptyView.getVisibility());
        List<NovelLinearBookShelfItemView> rows = rows(tab);
        assertEquals(2, rows.size());
        assertEquals("星河旅人", rows.get(0).nameView.getText().toString());
        assertEquals("雨夜书", rows.get(1).nameView.getText().toString());
        // The second row reports its book's gid, 7002.
        assertEquals(7002, rows.get(1).getGid());
    }

    @Test
    public void aRefreshMarksTheBooksTheServerHasNewChaptersForAndShowsTheCount() throws Exception {
        // Started before the home is built, so that the refresh and the head view can reach it.
        NovelServer.start();
        putBook(7001, "星河旅人");
        putBook(7002, "雨夜书");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        NovelBookShelfTab tab = openShelf(home, 2);

        // Posting a ShelfUpdateEvent starts the refresh. The first book gains the server's update
        // text and the second has none.
        EventBus.getInstance().post(new ShelfUpdateEvent());
        await(() -> tab.shelfAdapter.getBooks().get(0).hasUpdate);
        ShelfBookRecord updated = tab.shelfAdapter.getBooks().get(0);
        assertEquals("第121章 归航", updated.updateInfo);
        assertEquals(false, tab.shelfAdapter.getBooks().get(1).hasUpdate);
        // The pull-refresh header's result tip reports how many books were updated, here one.
        assertEquals("1本书有更新", tab.pullRefreshView.getHeaderLoadingLayout().resultTip.getText().toString());
        // Awaited separately, because the head view's text is filled apart from the update result.
        await(() -> "读书30分钟领金币".equals(tab.headView.primaryText.getText().toString()));
    }

    @Test
    public void aClickOpensTheBookInTheReaderAndASecondClickWithinASecondIsDropped() throws Exception {
        putBook(7003, "山海小记");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        NovelBookShelfTab tab = openShelf(home, 1);

        NovelLinearBookShelfItemView row = rows(tab).get(0);
        row.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), opened.getComponent().getClassName());
        // The first click opens FBReader with the gid as a string book_id and no file_path.
        assertEquals("7003", opened.getStringExtra("book_id"));
        assertNull(opened.getStringExtra("file_path"));

        // A second click straight after falls inside the debounce window, so no activity starts.
        row.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aPiratedBookOpensFromItsWebSource() throws Exception {
        putBook(7003, "山海小记");
        // Marking the book's type as pirated sends the click to LiteReaderActivity with the
        // pirated extra set.
        StatUtils.saveBookType("7003", "pirated");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        NovelBookShelfTab tab = openShelf(home, 1);

        rows(tab).get(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiteReaderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7003", opened.getStringExtra("book_id"));
        assertTrue(opened.getBooleanExtra("pirated", false));
    }

    @Test
    public void aLongPressOpensTheShelfEditPageWithThePressedBookSelected() throws Exception {
        putBook(7001, "星河旅人");
        putBook(7003, "山海小记");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        NovelBookShelfTab tab = openShelf(home, 2);

        // A long press on the second row, gid 7003, passes that gid as default_select_gid, with
        // from set to 1 and default_select_ad false.
        rows(tab).get(1).performLongClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(NovelShelfEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(7003, edit.getLongExtra("default_select_gid", 0));
        assertEquals(1, edit.getIntExtra("from", 0));
        assertEquals(false, edit.getBooleanExtra("default_select_ad", true));
    }

    @Test
    public void aRunningDownloadShowsItsProgressAndATogglePausesIt() throws Exception {
        // The row is inserted directly, with a file path, download id 5 and download status 192,
        // so the download columns are set as given.
        ContentValues row = new ContentValues();
        row.put(BookColumn.gid.name(), 8001);
        row.put(BookColumn.book_name.name(), "海边来信");
        row.put(BookColumn.file_path.name(), "/sdcard/novel/8001.txt");
        row.put(BookColumn.download_id.name(), 5);
        row.put(BookColumn.download_status.name(), 192);
        BookDbManager.getInstance().getWritableDatabase().insert(BookDbManager.TABLE, null, row);
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        NovelBookShelfTab tab = openShelf(home, 1);
        // Status 192 is read back as download state 1.
        assertEquals(1, tab.shelfAdapter.getBooks().get(0).downloadState);

        // The progress text reaches 0% once the refresh reports.
        await(() -> "0%".equals(tab.shelfAdapter.getBooks().get(0).stateText));
        // Toggling the running download moves it to state 2, stops the refresh thread and stores
        // status 193 in the data manager's download list.
        tab.toggleDownload(8001);
        assertEquals(2, tab.shelfAdapter.getBooks().get(0).downloadState);
        assertEquals(false, tab.refreshThread.running);
        assertEquals(193, StoryDataManager.getInstance().getDownloadBooks().get(0).downloadStatus);
    }
}
