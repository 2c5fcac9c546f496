/*
 * Exercises the lite reader end to end under Robolectric: local text files and a stubbed web
 * source are opened, and the test checks how the recycler list of chapter pages fills, pages up
 * and down, and recovers from load errors. Chapter fetches run off the main thread, so most tests
 * alternate between idling the main looper and short sleeps until an expected page state shows up,
 * with a cap of about five seconds. Shared singletons (the device state's data service and host,
 * and the book repository) are set per test and cleared after each one. Host callbacks are
 * captured through reflection proxies that record the calls the reader makes.
 */
package com.baidu.searchbox.reader.litereader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.novel.reader.data.loader.ReaderDataService;
import app.reader.chapter.ReaderPosition;
import app.reader.core.ChapterLoadListener;
import app.reader.listener.ChapterLoadCallback;
import app.reader.listener.ChapterLoadStatusCallback;
import app.reader.pirated.chapter.ReaderBookRepository;
import app.reader.rcv.LiteReaderRcvAdapter;
import app.reader.rcv.LoadAction;
import app.reader.rcv.LoadMoreHandler;
import book.model.data.entity.page.ReaderPage;
import content.model.page.data.state.PageState;
import host.novel.reader.book.DeviceState;
import reader.info.BookInfo;
import reader.model.BookItem;
import reader.model.Chapter;
import reader.model.Page;
import reader.model.PageMeta;
import reader.model.ShelfEntry;
import reader.platform.content.BookReadType;

@RunWith(RobolectricTestRunner.class)
public class LiteReaderTest {

    /**
     * Clears the process-wide singletons after every test so a stub service, proxy host or loaded
     * book from one test never leaks into the next; tests that need them install them again.
     */
    @After
    public void closeHost() {
        DeviceState.getInstance(null).readerDataService = null;
        DeviceState.getInstance(null).host = null;
        ReaderBookRepository.instance = null;
    }

    /** Runs the main looper until the condition holds (chapter fetches run on their own thread). */
    private static void settle(LiteReaderRcvAdapter adapter, PageState wanted) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep, about five seconds. On timeout it returns
        // without failing, so the caller's next assertion is what reports the missing state.
        for (int i = 0; i < 500; i++) {
            // Idling the main looper delivers results that the background fetch has posted back;
            // the sleep gives that thread time to post them.
            ShadowLooper.idleMainLooper();
            for (ReaderPage page : adapter.pages) {
                if (page.state == wanted) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }

    /**
     * Lists each chapter index with at least one page in the given state, once and in list order,
     * so a chapter spread over several pages counts one time.
     */
    private static List<Integer> chaptersOf(LiteReaderRcvAdapter adapter, PageState state) {
        List<Integer> chapters = new ArrayList<>();
        for (ReaderPage page : adapter.pages) {
            if (page.state == state && !chapters.contains(page.chapterIndex)) {
                chapters.add(page.chapterIndex);
            }
        }
        return chapters;
    }

    @Test
    public void aLocalBookOpensAsAListOfChapterPagesAndTheNextChapterLoadsAtTheEnd() throws Exception {
        File file = File.createTempFile("book", ".txt");
        // Two chapters, each starting with a heading line; the first chapter's expected page text
        // is its three lines joined by newlines, with no trailing newline.
        Files.write(file.toPath(), "第1章 开始\n春眠不觉晓\n处处闻啼鸟\n第2章 继续\n夜来风雨声\n".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteReaderActivity.class)
                .putExtra("book_id", "42").putExtra("book_name", "诗").putExtra("file_path", file.getPath());
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, intent).setup().get();
        // The reader view is the first child of the activity's root layout, which is the first
        // child of the window's content frame.
        LiteReaderView view = (LiteReaderView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        LiteReaderRcvAdapter adapter = LiteReaderView.getListAdapter(view);
        ShadowLooper.idleMainLooper();

        ReaderPage first = adapter.pages.get(0);
        assertEquals(PageState.Ready, first.state);
        assertEquals("第1章 开始\n春眠不觉晓\n处处闻啼鸟", first.text);
        assertTrue(adapter.hasData);

        // the list's end shows: the next chapter comes in below, and its loading item goes
        new LoadMoreHandler(view).onScrolled(LiteReaderView.getRecyclerView(view), 0, 1);
        ShadowLooper.idleMainLooper();
        // The two distinct ready chapters confirm that chapter 2 was appended after chapter 1, not
        // put in its place.
        assertEquals(2, chaptersOf(adapter, PageState.Ready).size());
        assertEquals("第2章 继续\n夜来风雨声", adapter.pages.get(adapter.pages.size() - 1).text);
        assertFalse(adapter.pages.contains(adapter.bottomLoadingItem));
        assertEquals("42", activity.getBookInfo().bookId);
    }

    /** A web book of two chapters whose source gives the failing chapter's text only once it is up. */
    private static LiteReaderView webBook(final boolean[] up, final String failing) {
        // Fills the shared repository with a book and a two-entry catalog whose page URLs end in 1
        // and 2, the digits the stub service below reads back.
        ReaderBookRepository repository = ReaderBookRepository.getInstance();
        repository.book = new Book(ZLFile.createFileByPath("/sdcard/web.txt"), "123", "Web", BookReadType.PLAIN_OFFLINE, null);
        repository.bookModel = new ReaderPosition();
        Chapter catalog = new Chapter("cat", true, "Web");
        catalog.addPage(new Page("http://source/1", "第1章", null));
        catalog.addPage(new Page("http://source/2", "第2章", null));
        assertTrue(repository.applyChapterData(catalog));
        // The stub replaces the data service on the shared device state, so every reader built
        // afterwards fetches through it.
        DeviceState.getInstance(null).readerDataService = new ReaderDataService() {
            @Override
            public BookItem loadChapter(BookInfo book, BookItem chapter, boolean forceUpdate) {
                // a chapter without text (-103) until the source is up
                String n = chapter.url.substring(chapter.url.length() - 1);
                // up is a one-element array so the test can flip it after the anonymous class has
                // captured it, and the next fetch sees the new value.
                return new BookItem(chapter.url, "第" + n + "章 来了", up[0] || !n.equals(failing) ? "网上的第" + n + "段" : "", "{}");
            }

            @Override
            public ShelfEntry loadChapterExtra(BookInfo book, long novelId, boolean forceUpdate) {
                return null;
            }
        };
        // A plain host activity is used, so the view is tested without the reader activity's own
        // setup.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiteReaderView view = new LiteReaderView(host);
        host.setContentView(view);
        return view;
    }

    @Test
    public void aWebChapterThatFailsFirstShowsTheErrorScreenAndItsRetryLoadsIt() throws Exception {
        boolean[] up = {false};
        LiteReaderView view = webBook(up, "1");
        LiteReaderRcvAdapter adapter = LiteReaderView.getListAdapter(view);
        view.openBook(0);
        // Waits until the view has created its error screen; before the first failure the getter
        // returns null.
        for (int i = 0; i < 500 && LiteReaderView.getErrorView(view) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, LiteReaderView.getErrorView(view).getVisibility());
        // Chapter 0 failed on first open, so no page was added and the error screen stands in for
        // the empty list.
        assertTrue(adapter.pages.isEmpty());

        up[0] = true;
        // Child 1 of the error screen is the control whose click retries; with the source now up
        // the retry brings chapter 0 back and hides the screen.
        LiteReaderView.getErrorView(view).getChildAt(1).performClick();
        settle(adapter, PageState.Ready);
        assertEquals("第1章 来了\n网上的第1段", adapter.pages.get(0).text);
        assertEquals(View.GONE, LiteReaderView.getErrorView(view).getVisibility());
    }

    @Test
    public void aFailedChapterBelowTheTextGetsAnErrorPageThatATapLoadsAgain() throws Exception {
        boolean[] up = {false};
        LiteReaderView view = webBook(up, "2");
        LiteReaderRcvAdapter adapter = LiteReaderView.getListAdapter(view);
        view.openBook(0);
        // Chapter 0 loads normally; only chapter 1, whose URL ends in 2, fails while the source is
        // down.
        settle(adapter, PageState.Ready);

        // Asks for chapter index 1 to be loaded below the text already shown.
        LiteReaderView.loadChapter(view, 1, null, 2, null);
        settle(adapter, PageState.Failed_Data);
        // The failed chapter's error page sits at the end of the list, after chapter 0's pages.
        int errorPage = adapter.pages.size() - 1;
        assertEquals(PageState.Failed_Data, adapter.pages.get(errorPage).state);

        up[0] = true;
        RecyclerView list = LiteReaderView.getRecyclerView(view);
        list.measure(320, 480);
        // The list has to be measured and laid out before the adapter position has a bound view
        // holder whose item can be clicked.
        list.layout(0, 0, 320, 480);
        list.findViewHolderForAdapterPosition(errorPage).itemView.performClick();
        for (int i = 0; i < 500 && chaptersOf(adapter, PageState.Ready).size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // After the retry both chapters are ready in order and the error page has been replaced,
        // not left alongside.
        assertEquals(java.util.Arrays.asList(0, 1), chaptersOf(adapter, PageState.Ready));
        assertTrue(chaptersOf(adapter, PageState.Failed_Data).isEmpty());
    }

    @Test
    public void aChapterLoadErrorPicksItsPageAndAlwaysTellsTheListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiteReaderView view = new LiteReaderView(host);
        ReaderPage shown = new ReaderPage();
        shown.state = PageState.Ready;
        // A ready page at chapter 9 gives the error pages for chapters 0 to 3 an existing page to
        // be placed against.
        shown.chapterIndex = 9;
        shown.chapterId = "9";
        LiteReaderView.getListAdapter(view).addPages(java.util.Collections.singletonList(shown));
        ShadowLooper.idleMainLooper();
        final List<String> told = new ArrayList<>();
        ChapterLoadListener listener = new ChapterLoadListener() {
            @Override
            public void onLoadError(String message) {
                told.add(message);
            }

            @Override
            public void onLoadSuccess(List<ReaderPage> pageList) {
            }
        };
        // Each row is the chapter index, error code, message and the page state expected for that
        // chapter. Code 2 gives Empty unless the message says the book id is invalid, -101 gives
        // UNSHELVE and -105 gives Failed_Data. The last row's state is null and is not checked.
        Object[][] cases = {
                {0, 2, "fe return error", PageState.Empty},
                {1, 2, "bookid is invalid", PageState.UNSHELVE},
                {2, -101, "chapter unshelve", PageState.UNSHELVE},
                {3, -105, "parse chapter content to bookmodel error", PageState.Failed_Data},
                {4, 2, "isHijackCallbackMark", null},
        };
        for (Object[] c : cases) {
            // Each callback is built for its own chapter index and shares one listener, so the
            // listener sees every case.
            new ChapterLoadCallback(view, (Integer) c[0], listener).onError((Integer) c[1], (String) c[2]);
        }
        ShadowLooper.idleMainLooper();
        LiteReaderRcvAdapter adapter = LiteReaderView.getListAdapter(view);
        assertEquals(5, adapter.pages.size());
        // Only the first four rows are compared against positions 0 to 3, which means the error
        // pages come in chapter order ahead of the shown chapter 9.
        for (int i = 0; i < 4; i++) {
            assertEquals(cases[i][3], adapter.pages.get(i).state);
        }
        // Five messages mean onLoadError reaches the listener on every case, including the last
        // row that has no state to check.
        assertEquals(5, told.size());
    }

    @Test
    public void theBottomLoaderTurnsToErrorStaysOnAnEmptyResultAndGoesWithNewPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiteReaderView view = new LiteReaderView(host);
        LiteReaderRcvAdapter adapter = LiteReaderView.getListAdapter(view);
        ReaderPage page = new ReaderPage();
        page.state = PageState.Ready;
        page.chapterId = "0";
        adapter.addPages(java.util.Collections.singletonList(page));
        ShadowLooper.idleMainLooper();
        // The status callback sits between the load-more handler and the adapter's bottom loader,
        // which is the item at position 1 after the one ready page.
        ChapterLoadStatusCallback callback = new ChapterLoadStatusCallback(new LoadMoreHandler(view));

        // The loading-bottom flag is set by hand to match a load in progress, so the test can
        // check that an error clears it.
        LiteReaderView.setLoadingBottom(view, true);
        adapter.updateBottomLoadingState(LoadAction.add);
        ShadowLooper.idleMainLooper();
        callback.onLoadError("down");
        ShadowLooper.idleMainLooper();
        assertEquals(PageState.LOADING_BOTTOM_ERROR, adapter.pages.get(1).state);
        assertFalse(view.isLoadingBottom());

        // Adding again turns the errored loader back into a loading one; an empty success then
        // leaves it that way, so the reader still shows that more may come.
        adapter.updateBottomLoadingState(LoadAction.add);
        callback.onLoadSuccess(new ArrayList<ReaderPage>());
        ShadowLooper.idleMainLooper();
        assertEquals(PageState.LOADING_BOTTOM, adapter.pages.get(1).state);

        ReaderPage next = new ReaderPage();
        next.state = PageState.Ready;
        next.chapterIndex = 1;
        next.chapterId = "1";
        // A success that brings a page removes the loader: the list holds the old page and chapter
        // 1's page, two in all.
        callback.onLoadSuccess(java.util.Collections.singletonList(next));
        ShadowLooper.idleMainLooper();
        assertEquals(2, adapter.pages.size());
        assertNotNull(adapter.findReadyPage(1));
    }

    private static void touch(View list, int action, float y) {
        // Each event has down time and event time 0 and x fixed at 100; only the action and the y
        // position vary between calls.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTapAtTheBottomTurnsAScreenButADragDoesNot() throws Exception {
        StringBuilder text = new StringBuilder("第1章 长\n");
        // Two hundred long paragraphs make chapter 1 span more than one 480-pixel screen, so a
        // page turn has room to scroll.
        for (int i = 0; i < 200; i++) {
            text.append("这是第").append(i).append("段，写得长一些好让一页放不下。\n");
        }
        File file = File.createTempFile("long", ".txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteReaderActivity.class)
                .putExtra("book_id", "7").putExtra("file_path", file.getPath());
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, intent).setup().get();
        LiteReaderView view = (LiteReaderView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ShadowLooper.idleMainLooper();
        RecyclerView list = LiteReaderView.getRecyclerView(view);
        // Exact measure specs of 320 by 480 fix the height that the tap zones are worked out from.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        final int[] scrolled = {0};
        // The listener adds up every vertical scroll, so a turn forward and a turn back net out to
        // zero.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolled[0] += dy;
            }
        });

        // a drag: more than 7 moves before the finger lifts
        touch(list, MotionEvent.ACTION_DOWN, 400);
        // Eight move events go past the seven-move limit, so the lift that follows counts as a
        // drag and turns no page.
        for (int i = 0; i < 8; i++) {
            touch(list, MotionEvent.ACTION_MOVE, 400);
        }
        touch(list, MotionEvent.ACTION_UP, 400);
        ShadowLooper.idleMainLooper();
        assertEquals(0, scrolled[0]);
        // The move counter is back at zero after the lift, so the next tap is not taken for a
        // drag.
        assertEquals(0, LiteReaderView.getMoveCount(view));

        // a tap in the bottom third
        touch(list, MotionEvent.ACTION_DOWN, 400);
        // With a height of 480 the thirds split at 160 and 320, so y 400 lies in the bottom third
        // and scrolls forward.
        touch(list, MotionEvent.ACTION_UP, 400);
        ShadowLooper.idleMainLooper();
        assertTrue(scrolled[0] > 0);
        // a tap in the middle stays, one in the top third turns back
        touch(list, MotionEvent.ACTION_DOWN, 240);
        touch(list, MotionEvent.ACTION_UP, 240);
        ShadowLooper.idleMainLooper();
        // y 240 falls between 160 and 320, so the total stays where it was; y 50 is below 160 and
        // scrolls back by the same amount, leaving the total at 0.
        assertTrue(scrolled[0] > 0);
        touch(list, MotionEvent.ACTION_DOWN, 50);
        touch(list, MotionEvent.ACTION_UP, 50);
        ShadowLooper.idleMainLooper();
        assertEquals(0, scrolled[0]);
    }

    @Test
    public void aWebBooksExtraWithPageDataShowsTheAdContainer() throws Exception {
        // The returned view is not needed; the call is made for its effect of loading the
        // repository with book 123 and installing a chapter service on which every chapter loads.
        webBook(new boolean[]{true}, "");
        final ShelfEntry extra = new ShelfEntry();
        extra.pageMeta = new PageMeta();
        // Keeps the chapter service just installed so the wrapper below can hand chapter fetches
        // on to it and change only the extra lookup.
        final ReaderDataService chapters = DeviceState.getInstance(null).readerDataService;
        DeviceState.getInstance(null).readerDataService = new ReaderDataService() {
            @Override
            public BookItem loadChapter(BookInfo book, BookItem chapter, boolean forceUpdate) throws Exception {
                return chapters.loadChapter(book, chapter, forceUpdate);
            }

            @Override
            public ShelfEntry loadChapterExtra(BookInfo book, long novelId, boolean forceUpdate) {
                // Only novel id 123, the book id passed in the intent, gets the extra that has
                // page data.
                return novelId == 123 ? extra : null;
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteReaderActivity.class)
                .putExtra("book_id", "123").putExtra("pirated", true);
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, intent).setup().get();
        // The extra arrives from a background load, so the test waits for the container to become
        // visible.
        for (int i = 0; i < 500 && LiteReaderActivity.getAdContainer(activity).getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, LiteReaderActivity.getAdContainer(activity).getVisibility());
        assertEquals(extra, ReaderBookRepository.getInstance().extraModel);

        // an extra without page data leaves the container as it is
        LiteReaderActivity.getAdContainer(activity).setVisibility(View.GONE);
        // A fresh ShelfEntry has no page metadata, so the listener leaves the container hidden as
        // the test set it.
        new app.reader.listener.AdLoadListener(activity).onSuccess(new ShelfEntry());
        assertEquals(View.GONE, LiteReaderActivity.getAdContainer(activity).getVisibility());
    }

    @Test
    public void openedAtALaterChapterThePreviousOneComesInAboveAtTheTop() throws Exception {
        File file = File.createTempFile("book", ".txt");
        Files.write(file.toPath(), "第1章 开始\n春眠不觉晓\n第2章 继续\n夜来风雨声\n".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteReaderActivity.class)
                .putExtra("book_id", "42").putExtra("file_path", file.getPath()).putExtra("chapter_index", 1);
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, intent).setup().get();
        LiteReaderView view = (LiteReaderView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        LiteReaderRcvAdapter adapter = LiteReaderView.getListAdapter(view);
        ShadowLooper.idleMainLooper();
        assertEquals(1, adapter.pages.get(0).chapterIndex);

        // A scroll of -1 runs the upward path, which sets the loading-top flag at once, before the
        // looper has delivered the previous chapter.
        new LoadMoreHandler(view).onScrolled(LiteReaderView.getRecyclerView(view), 0, -1);
        assertTrue(view.isLoadingTop());
        ShadowLooper.idleMainLooper();
        // After the looper runs, chapter 0 has been inserted above chapter 1, and the top loader
        // and its flag are both cleared.
        assertEquals(java.util.Arrays.asList(0, 1), chaptersOf(adapter, PageState.Ready));
        assertEquals("第1章 开始\n春眠不觉晓", adapter.pages.get(0).text);
        assertFalse(adapter.pages.contains(adapter.topLoadingItem));
        assertFalse(view.isLoadingTop());
    }

    @Test
    public void aRefreshLaysTheReadChapterOutAgainWithoutDoublingItsPages() throws Exception {
        File file = File.createTempFile("book", ".txt");
        Files.write(file.toPath(), "第1章 开始\n春眠不觉晓\n第2章 继续\n夜来风雨声\n".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteReaderActivity.class)
                .putExtra("book_id", "42").putExtra("file_path", file.getPath());
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, intent).setup().get();
        LiteReaderView view = (LiteReaderView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        LiteReaderRcvAdapter adapter = LiteReaderView.getListAdapter(view);
        ShadowLooper.idleMainLooper();
        // A copy is taken because the adapter's list is changed in place by the refresh.
        List<ReaderPage> before = new ArrayList<>(adapter.pages);

        new app.reader.listener.ActivityRefreshTask(activity).run();
        ShadowLooper.idleMainLooper();
        // The same pages in the same order show that the refresh replaced the chapter's pages
        // rather than appending a second set.
        assertEquals(before, new ArrayList<>(adapter.pages));
    }

    @Test
    public void aResetReloadsTheChapterBeingRead() throws Exception {
        LiteReaderView view = webBook(new boolean[]{true}, "");
        LiteReaderRcvAdapter adapter = LiteReaderView.getListAdapter(view);
        ReaderPage shown = new ReaderPage();
        shown.state = PageState.Ready;
        shown.chapterId = "0";
        adapter.addPages(java.util.Collections.singletonList(shown));
        ShadowLooper.idleMainLooper();
        // Code -103 marks chapter 1 as a page without text; the callback has no listener, so only
        // the page list is changed.
        new ChapterLoadCallback(view, 1, null).onError(-103, "no text");
        ShadowLooper.idleMainLooper();
        // the failed chapter's page is the one being read
        adapter.pages.remove(shown);
        assertEquals(1, LiteReaderView.getReadPosition(view).chapterIndex);

        // Resetting the adapter reloads the chapter at the read position; the web source is up, so
        // chapter 1 now loads and its error page goes.
        new app.reader.listener.ResetAdapterTask(view).run();
        for (int i = 0; i < 500 && !chaptersOf(adapter, PageState.Ready).contains(1); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(chaptersOf(adapter, PageState.Ready).contains(1));
        assertTrue(chaptersOf(adapter, PageState.Failed_Data).isEmpty());
    }

    @Test
    public void anOpenedBookReportsItsReadPositionToTheHost() throws Exception {
        final List<Object> events = new ArrayList<>();
        // The proxy stands in for the host and records the first argument of each postEvent call;
        // every other host call returns null.
        DeviceState.getInstance(null).host = (reader.model.ReaderHost) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{reader.model.ReaderHost.class}, (proxy, method, args) -> {
                    if (method.getName().equals("postEvent")) {
                        events.add(args[0]);
                    }
                    return null;
                });
        File file = File.createTempFile("book", ".txt");
        Files.write(file.toPath(), "第1章 开始\n春眠不觉晓\n".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteReaderActivity.class)
                .putExtra("book_id", "42").putExtra("file_path", file.getPath());
        Robolectric.buildActivity(LiteReaderActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // Exactly one event: opening the book reports its position once, with the book id from the
        // intent as a JSON field.
        assertEquals(1, events.size());
        assertEquals("42", ((org.json.JSONObject) events.get(0)).getString("bookId"));
    }

    @Test
    public void aLoadedChapterJumpsToTheOneBeforeIt() throws Exception {
        StringBuilder text = new StringBuilder();
        // Three chapters of forty long paragraphs each, so every chapter spans several pages.
        for (int c = 1; c <= 3; c++) {
            text.append("第").append(c).append("章 章\n");
            for (int i = 0; i < 40; i++) {
                text.append("第").append(c).append("章的第").append(i).append("段，写得长一些好让一页放不下。\n");
            }
        }
        File file = File.createTempFile("book", ".txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteReaderActivity.class)
                .putExtra("book_id", "42").putExtra("file_path", file.getPath()).putExtra("chapter_index", 2);
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, intent).setup().get();
        LiteReaderView view = LiteReaderActivity.getReaderController(activity);
        ShadowLooper.idleMainLooper();
        RecyclerView list = LiteReaderView.getRecyclerView(view);

        // An empty page list for chapter 2 makes the activity move reading to the chapter before
        // it.
        new app.reader.listener.ActivityPageLoadCallback(activity, 2).onLoadSuccess(new ArrayList<ReaderPage>());
        ShadowLooper.idleMainLooper();
        // The read position is checked only after the list has been measured and laid out at 320
        // by 480.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        assertEquals(1, LiteReaderView.getReadPosition(view).chapterIndex);
        // The move lands on chapter 1 at page 0, its start, not at its end.
        assertEquals(0, LiteReaderView.getReadPosition(view).pageIndex);
    }

    @Test
    public void aNovelIdTheHostGivesAfterItsAdGoesToTheBookAndAnEmptyOneIsIgnored() throws Exception {
        final List<String> calls = new ArrayList<>();
        // The host's showAd records the book id and at once answers with novel id 77 through the
        // callback it is given; onBookChanged records the novel id the book carries by then.
        reader.model.ReaderHost host = (reader.model.ReaderHost) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{reader.model.ReaderHost.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showAd")) {
                        calls.add("showAd " + ((BookInfo) args[0]).bookId);
                        ((novel.reader.core.model.callback.NovelIdCallback) args[1]).onNovelId("77");
                    } else if (method.getName().equals("onBookChanged")) {
                        calls.add("changed " + ((BookInfo) args[0]).novelId);
                    }
                    return null;
                });
        DeviceState.getInstance(null).host = host;
        File file = File.createTempFile("book", ".txt");
        Files.write(file.toPath(), "第1章 开始\n春眠不觉晓\n".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteReaderActivity.class)
                .putExtra("book_id", "42").putExtra("file_path", file.getPath());
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, intent).setup().get();
        app.reader.listener.NovelIdListener listener = new app.reader.listener.NovelIdListener(activity, host);

        // An empty novel id is dropped with no call to the host.
        listener.onNovelId("");
        assertTrue(calls.isEmpty());
        listener.onLoadFailed("not found");
        // A failed load makes the listener ask the host for the ad with book 42; the host's answer
        // 77 then goes into the book and is reported through onBookChanged, in that order.
        assertEquals(java.util.Arrays.asList("showAd 42", "changed 77"), calls);
        assertEquals("77", ReaderBookRepository.getInstance().book.getNovelId());
        ShadowLooper.idleMainLooper();
        // After all this the opened chapter is still shown as a ready page.
        assertEquals(PageState.Ready, LiteReaderView.getListAdapter(LiteReaderActivity.getReaderController(activity)).pages.get(0).state);
    }

    @Test
    public void anOpenedChapterSendsItsLineRangesToTheHostUnlessTheHostHasThem() throws Exception {
        final java.util.Set<String> cached = new java.util.HashSet<>();
        // putExtra may be called from the loading thread while the test thread polls, so a
        // copy-on-write list is used for the sent payloads.
        final List<org.json.JSONObject> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        DeviceState.getInstance(null).host = (reader.model.ReaderHost) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{reader.model.ReaderHost.class}, (proxy, method, args) -> {
                    // The host answers the cache query with the set the test controls, so the test
                    // decides which chapter ids the host already has.
                    if (method.getName().equals("callHost") && "GET_HUDONG_CACHE_CID_MAP".equals(args[0])) {
                        return cached;
                    }
                    if (method.getName().equals("putExtra") && "NOTIFY_PRELOAD_HUDONG_DATA".equals(args[0])) {
                        sent.add((org.json.JSONObject) args[1]);
                    }
                    return null;
                });
        File file = File.createTempFile("book", ".txt");
        // Chapter text has a heading, one line, an empty line and another line; the ranges count
        // characters without newlines, so "第1章 开始" covers 0 to 6, "春眠不觉晓" 6 to 11 and "处处闻啼鸟" 11
        // to 16.
        Files.write(file.toPath(), "第1章 开始\n春眠不觉晓\n\n处处闻啼鸟\n".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteReaderActivity.class)
                .putExtra("book_id", "42").putExtra("file_path", file.getPath());
        Robolectric.buildActivity(LiteReaderActivity.class, intent).setup();
        for (int i = 0; i < 500 && sent.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, sent.size());
        // The payload names the chapter by cid "0", the first chapter.
        assertEquals("0", sent.get(0).getString("cid"));
        // a line a paragraph, counted on through the chapter; the empty one has none
        assertEquals("[{\"si\":0,\"ei\":6},{\"si\":6,\"ei\":11},{\"si\":11,\"ei\":16}]", sent.get(0).getJSONArray("array").toString());

        // Once the host reports chapter 0 as cached, running the preload task for it again sends
        // nothing more, so the count stays at one.
        cached.add("0");
        new reader.preload.PreloadTask(0).run();
        assertEquals(1, sent.size());
    }
}
