/*
 * Drives the reader's chapter catalog, meaning the chapter list adapter and the detail header
 * above it, over a three-chapter offline book. Each test starts from a ReaderContext installed as
 * AppState.current, with chapter 1 current and a dark theme. An event hub listener records every
 * reported event as "name firstArg", and row taps go to an opened list instead of the reader.
 * Tests that need the reader's host install a recording proxy in DeviceState. The after step
 * clears the host, the context and the listener so no static state leaks into the next test.
 */
package com.baidu.searchbox.reader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R$id;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.reader.chapter.ChapterCollection;
import host.novel.reader.book.DeviceState;
import reader.info.BookInfo;
import reader.model.ReaderHost;
import engine.reader.core.context.ReaderContext;
import host.novel.reader.book.event.ReaderEventHub;
import reader.platform.content.BookReadType;
import sdk.core.novel.reader.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class ChapterCatalogTest {
    /**
     * Shared record of event hub reports and host calls, compared whole so an extra or missing
     * entry fails the test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Positions the adapter's listener was asked to open.
     */
    private final List<Integer> opened = new ArrayList<>();
    private Activity activity;
    private ReaderContext context;
    private ChapterCollection collection;

    @Before
    public void openBook() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Book book = new Book(ZLFile.createFileByPath("/book.txt"), "n1", "Book", BookReadType.ORGANIZED_OFFLINE, null);
        // The book itself is not free, so a free label below marks a single chapter inside a paid
        // book.
        book.setFree("0");
        collection = new ChapterCollection("n1", "Book", 1L, BookReadType.ORGANIZED_OFFLINE, null, false);
        for (int i = 0; i < 3; i++) {
            collection.addChapter(String.valueOf(i), "Chapter " + i, null, 0, BookReadType.ORGANIZED_OFFLINE);
        }
        // Index 1 makes the middle chapter current, which the no-switch test relies on.
        context = new ReaderContext(book, collection, 1, "defaultDark");
        AppState.current = context;
        ReaderEventHub.sInstance.eventListener = (event, args) -> events.add(event + " " + args[0]);
    }

    /** A host that records its calls: offline for chapter 1 of n1, limited free as asked. */
    private ReaderHost installHost(boolean limitedFree) {
        // Any host method not listed throws, so a test fails loudly if the catalog calls more of
        // the host than the test expects.
        ReaderHost host = (ReaderHost) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ReaderHost.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "isLimitedFree":
                    return limitedFree;
                case "isChapterOffline":
                    // Only chapter "1" of book n1 counts as offline, matching the chapter key
                    // "n1|1" set in the host test.
                    return "n1".equals(args[0]) && "1".equals(args[1]);
                case "onBookOpened":
                    events.add("opened " + ((BookInfo) args[0]).bookId);
                    return null;
                case "createView":
                    return null;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        });
        DeviceState.getInstance(activity).host = host;
        return host;
    }

    @After
    public void closeBook() {
        DeviceState.getInstance(activity).host = null;
        AppState.current = null;
        ReaderEventHub.sInstance.eventListener = null;
    }

    private ChapterListAdapter loadedAdapter() {
        ChapterListAdapter adapter = new ChapterListAdapter(activity);
        adapter.setListener(opened::add);
        // Loaded chapters reach the rows only after the main looper runs the queued work, so every
        // test reads the adapter after idling it.
        adapter.notifyChaptersLoaded(collection);
        ShadowLooper.idleMainLooper();
        return adapter;
    }

    private View row(ChapterListAdapter adapter, int position) {
        // Each call inflates a new row with no recycled view, so the row reads the chapter's
        // fields as they are at that moment.
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    @Test
    public void tappedChapterOpensAndSwitchIsReported() {
        ChapterListAdapter adapter = loadedAdapter();
        assertEquals(3, adapter.getCount());
        View row = row(adapter, 2);
        assertEquals("Chapter 2", ((TextView) row.findViewById(R$id.chapter_name)).getText().toString());

        row.performClick();

        assertEquals(List.of(2), opened);
        // Row 2 is not the current chapter, so the tap both opens it and reports a switch after
        // the click event.
        assertEquals(List.of("EVENT_CLICK_CATALOG_ITEM 2", "EVENT_SWITCH_CHAPTER 2"), events);
    }

    @Test
    public void currentChapterClickReportsNoSwitchAndCacheFailureReachesTheContext() {
        ChapterListAdapter adapter = loadedAdapter();
        // A listener that throws the cache exception stands in for a failed open; the adapter has
        // to catch it and mark the context.
        adapter.setListener(position -> {
            throw new CachedCharStorageException("cache");
        });

        row(adapter, 1).performClick();

        assertTrue(context.cacheFailed);
        // Row 1 is the current chapter, so only the click event is reported and no switch follows.
        assertEquals(List.of("EVENT_CLICK_CATALOG_ITEM 2"), events);
    }

    @Test
    public void ascendingOrderMirrorsPositions() {
        ChapterListAdapter adapter = loadedAdapter();
        // In this order positions count from the end: position 0 maps to index 3 - 1 - 0 = 2, both
        // for the shown item and for the opened chapter.
        adapter.setReverseOrder(false);

        assertEquals("Chapter 2", adapter.getItem(0));
        row(adapter, 0).performClick();
        assertEquals(List.of(2), opened);
    }

    @Test
    public void labelsMarkTakenDownAndFreeChaptersOfPaidBooks() {
        // Status 2 marks chapter 0 as taken down, and chapter 2's free flag "1" marks it free
        // inside the paid book.
        collection.chapters.get(0).status = 2;
        collection.chapters.get(2).free = "1";
        ChapterListAdapter adapter = loadedAdapter();

        assertEquals("已下架", ((TextView) row(adapter, 0).findViewById(R$id.chapter_free)).getText().toString());
        TextView free = row(adapter, 2).findViewById(R$id.chapter_free);
        assertEquals(View.VISIBLE, free.getVisibility());
        assertEquals("免费", free.getText().toString());
        // The flag is set after loading, yet row 1 shows the change because rows read the chapter
        // when bound; a "0" flag hides the label.
        collection.chapters.get(1).free = "0";
        assertEquals(View.GONE, row(adapter, 1).findViewById(R$id.chapter_free).getVisibility());
    }

    @Test
    public void hostMarksOfflineChaptersAndLimitedFreeBooks() {
        installHost(true);
        // The host is asked with the book id and the key's second part. "n1|1" hits the offline
        // chapter, while "n1|2|x" asks for "2", which is not offline.
        collection.chapters.get(1).chapterKey = "n1|1";
        collection.chapters.get(2).chapterKey = "n1|2|x";
        collection.chapters.get(0).free = "0";
        ChapterListAdapter adapter = loadedAdapter();

        assertEquals("已下载", ((TextView) row(adapter, 1).findViewById(R$id.chapter_offline)).getText().toString());
        assertEquals("未下载", ((TextView) row(adapter, 2).findViewById(R$id.chapter_offline)).getText().toString());
        // With a limited-free host, a chapter flagged "0" gets the limited-free label instead of
        // none.
        assertEquals("限免", ((TextView) row(adapter, 0).findViewById(R$id.chapter_free)).getText().toString());
        assertEquals("免费", ((TextView) row(adapter, 2).findViewById(R$id.chapter_free)).getText().toString());
    }

    @Test
    public void headerTapOpensTheBookDetailExceptForLocalText() {
        installHost(false);
        // The header's click asks the host to open book n1, which the proxy records as one event.
        new ChapterDetailHeaderView(activity).performClick();
        assertEquals(List.of("opened n1"), events);

        // A local text book replaces the context; its header tap leaves the event list unchanged,
        // so no second open is made.
        AppState.current = new ReaderContext(new Book(ZLFile.createFileByPath("/local.txt"), "t1", "Local", BookReadType.LOCAL_TXT, null), collection, 0, "default");
        new ChapterDetailHeaderView(activity).performClick();
        assertEquals(List.of("opened n1"), events);
    }

    @Test
    public void noChaptersShownBeforeLoadOrWithoutCurrentChapter() {
        ChapterListAdapter adapter = new ChapterListAdapter(activity);
        assertEquals(0, adapter.getCount());
        adapter = loadedAdapter();
        // A current index of -1 empties the list even though three chapters are loaded.
        adapter.setCurrentIndex(-1);
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void headerShowsBookDetailsAndClosesThroughItsListener() {
        ChapterDetailHeaderView header = new ChapterDetailHeaderView(activity);
        // The update line counts the collection's three chapters. Outside the local text case the
        // cover stays hidden and the title carries an end drawable, index 2 of left, top, right,
        // bottom.
        assertEquals("连载至3章", header.updateChapterView.getText().toString());
        assertEquals(View.GONE, header.coverView.getVisibility());
        assertTrue(header.titleView.getCompoundDrawables()[2] != null);

        List<String> closed = new ArrayList<>();
        header.setCloseListener(() -> closed.add("closed"));
        // Passing null leaves the first listener in place, so the close button still reaches it.
        header.setCloseListener(null);
        header.closeButton.performClick();
        assertEquals(List.of("closed"), closed);
    }

    @Test
    public void updateTimeReadsInTheLargestWholeUnit() {
        ChapterDetailHeaderView header = new ChapterDetailHeaderView(activity);
        // Zero gives an empty string. Other values are milliseconds shown in the largest whole
        // unit, so 5 minutes plus 1 ms still reads as 5 minutes, and 30 days is the first value
        // shown as one month.
        assertEquals("", header.formatUpdateTime(activity, 0));
        assertEquals("刚刚", header.formatUpdateTime(activity, 59_000));
        assertEquals("5分钟前", header.formatUpdateTime(activity, 5 * 60_000 + 1));
        assertEquals("23小时前", header.formatUpdateTime(activity, 23 * 3_600_000L));
        assertEquals("29天前", header.formatUpdateTime(activity, 29 * 86_400_000L));
        assertEquals("一个月前", header.formatUpdateTime(activity, 30 * 86_400_000L));
        // A BookInfo with nothing set has no update time and gives 0.
        assertEquals(0, header.getLastUpdateTime(new reader.info.BookInfo()));
    }

    @Test
    public void localTextBookHidesUpdatesAndShowsItsCoverOnlyWhenDark() {
        Book local = new Book(ZLFile.createFileByPath("/local.txt"), "t1", "Local", BookReadType.LOCAL_TXT, null);
        AppState.current = new ReaderContext(local, collection, 0, "defaultDark");
        ChapterDetailHeaderView header = new ChapterDetailHeaderView(activity);
        // A local text book counts no chapters and has no end drawable, and in the dark theme its
        // cover shows.
        assertEquals("连载至0章", header.updateChapterView.getText().toString());
        assertEquals(View.VISIBLE, header.coverView.getVisibility());
        assertTrue(header.titleView.getCompoundDrawables()[2] == null);
        // Leaving the dark theme and applying the theme again hides the cover.
        AppState.current.themeName = "default";
        header.applyTheme(true);
        assertEquals(View.GONE, header.coverView.getVisibility());
    }
}
