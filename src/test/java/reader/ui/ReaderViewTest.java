/*
 * Exercises ReaderView's page pipeline. openChapter builds a list of PageItem for a chapter, and a
 * loader thread draws each page into a bitmap cache keyed by the page's cursor and marks it ready;
 * PageListUpdater swaps in a new list. Before each test a two-chapter temp text file is opened
 * through LiteReaderActivity, so the book repository holds this book. The static holders the
 * reader uses are reset afterwards, so no test's book, host or signed-in user leaks into the next.
 * Tests that need a drawn bitmap poll the main looper, because the bitmap arrives from another
 * thread.
 */
package reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CopyOnWriteArrayList;

import app.novel.init.IxveTroInitializer;
import app.reader.menu.ResourceUtils;
import app.reader.pirated.chapter.ReaderBookRepository;
import app.reader.shift.PageItem;
import app.services.ServiceLocator;
import content.model.page.data.state.PageState;
import host.novel.reader.book.DeviceState;
import novel.core.lib.reader.ReaderAdState;
import novel.core.lib.reader.page.PageStates;
import reader.info.BookInfo;
import reader.model.settings.ReaderSettings;
import reader.platform.cache.CacheStatus;
import sdk.core.novel.reader.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class ReaderViewTest {
    /** A paragraph of 200 characters: two of them take two pages. */
    private static final String LONG = new String(new char[40]).replace("\0", "夜来风雨声");
    private Activity activity;

    /** A local book of two chapters, opened as the lite reader opens it; the reader scrolls its pages (flip type 3). */
    @Before
    public void openBook() throws Exception {
        // Cleared before opening, so the lite reader loads this test's temp book rather than one
        // left from an earlier test.
        ReaderBookRepository.instance = null;
        DeviceState.getInstance(null).host = null;
        // pendingLoads counts page loads in flight, and the first test expects it back at 0, so it
        // must start there.
        ReaderView.pendingLoads.set(0);
        File file = File.createTempFile("book", ".txt");
        // Chapter 1 is a heading and two short lines, which fit on one page; chapter 2 is a
        // heading and two LONG paragraphs, which take two pages.
        Files.write(file.toPath(), ("第1章 开始\n春眠不觉晓\n处处闻啼鸟\n第2章 继续\n" + LONG + "\n" + LONG + "\n").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteReaderActivity.class)
                .putExtra("book_id", "42").putExtra("book_name", "诗").putExtra("file_path", file.getPath());
        Robolectric.buildActivity(LiteReaderActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // Every test that does not set flip_type itself builds its view in scrolling mode (3).
        ReaderSettings.putSetting("flip_type", "3");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeBook() {
        ReaderBookRepository.instance = null;
        ReaderAdState.uid = null;
        DeviceState.getInstance(null).host = null;
        DeviceState.getInstance(null).currentChapterIndex = 0;
        AppState.current = null;
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
        PageStates.current.lastBook = null;
    }

    /**
     * ReaderView shows and hides its loading overlay through shiftController, so every view needs
     * one with an overlay view.
     */
    private ReaderView newView() {
        ReaderView view = new ReaderView(activity);
        view.shiftController = new ShiftViewController();
        view.shiftController.overlay = new View(activity);
        return view;
    }

    @Test
    public void aChapterOpensAsAPageListWhosePagesTheLoaderThreadDrawsAndHandsBack() throws Exception {
        ReaderView view = newView();
        activity.setContentView(view);
        // The 480 by 800 layout fixes the size that the loader draws its bitmaps at.
        view.layout(0, 0, 480, 800);
        view.openChapter(0);
        CopyOnWriteArrayList pages = null;
        // Polls up to 300 times with 10 ms sleeps, about three seconds, until the first page's
        // status is ready.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            pages = ReaderView.getPages(view);
            if (!pages.isEmpty() && ReaderView.getStatusMap(view) != null
                    && ReaderView.getStatusMap(view).get(((PageItem) pages.get(0)).cursor) == CacheStatus.ready) {
                break;
            }
            Thread.sleep(10);
        }
        assertEquals(1, pages.size());
        PageItem page = (PageItem) pages.get(0);
        assertEquals("第1章 开始\n春眠不觉晓\n处处闻啼鸟", page.text);
        assertEquals(CacheStatus.ready, ReaderView.getStatusMap(view).get(page.cursor));
        Bitmap bitmap = ReaderView.getBitmapCache(view).get(page.cursor);
        assertEquals(view.getWidth(), bitmap.getWidth());
        assertEquals(view.getHeight(), bitmap.getHeight());
        assertEquals(0, ReaderView.pendingLoads.get());
        // The map's "chapter:page" key gives the list position: chapter 0's page 0 sits at 0.
        assertEquals(Integer.valueOf(0), ReaderView.getPageIndexMap(view).get("0:0"));
        // the view leaves the window: its loader thread stops
        activity.setContentView(new View(activity));
    }

    @Test
    public void aPageThatLeftTheListBeforeItsBitmapCameIsNotStoredAndTheLoadingOverlayGoes() {
        ReaderView view = newView();
        view.layout(0, 0, 480, 800);
        view.openChapter(0);
        ShadowLooper.idleMainLooper();
        PageItem page = (PageItem) ReaderView.getPages(view).get(0);
        // the loader draws the page while a new list comes in
        view.loadPage(0, "0:0:0");
        new PageListUpdater(view, new CopyOnWriteArrayList(), false).run();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, view.shiftController.overlay.getVisibility());
        // The cache is still null because the drawn page was no longer in the list; the page item
        // itself is unchanged.
        assertNull(ReaderView.getBitmapCache(view));
        assertEquals(0, page.chapterId);
    }

    @Test
    public void aSignedInReaderGetsTheThanksPageAfterTheBooksLastPageOnly() {
        // The uid and host together make the reader signed in, which the thanks page needs.
        ReaderAdState.uid = "7";
        DeviceState.getInstance(null).host = new com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl(activity);
        ReaderView view = newView();
        view.openChapter(1);
        ShadowLooper.idleMainLooper();
        CopyOnWriteArrayList pages = ReaderView.getPages(view);
        // Chapter 2, at index 1, is the book's last: its two text pages plus the thanks page make
        // 3.
        assertEquals(3, pages.size());
        PageItem tail = (PageItem) pages.get(2);
        assertEquals(PageState.BOOK_TAIL_THANKS, tail.kind);
        assertEquals(1, tail.chapterId);
        assertNotNull(tail.cursor.position);

        ReaderView first = newView();
        first.openChapter(0);
        ShadowLooper.idleMainLooper();
        // Chapter 1 is not the book's last, so it gets no thanks page; its only page is marked
        // last in its chapter.
        assertEquals(1, ReaderView.getPages(first).size());
        assertTrue(((PageItem) ReaderView.getPages(first).get(0)).isLastInChapter());
    }

    @Test
    public void turningPagesPutsACommentPageAfterEachChaptersLastPageUnlessCommentsAreOff() {
        // Flip type 1 turns pages instead of scrolling, which adds a comment page after each
        // chapter's last page.
        ReaderSettings.putSetting("flip_type", "1");
        ReaderView view = newView();
        view.openChapter(1);
        ShadowLooper.idleMainLooper();
        CopyOnWriteArrayList pages = ReaderView.getPages(view);
        assertEquals(3, pages.size());
        PageItem divider = (PageItem) pages.get(2);
        assertEquals(PageState.CHAPTER_END_COMMENT, divider.kind);
        // Text pages 0 and 1 sit at positions 0 and 1, and the divider at position 2 repeats
        // pageIndex 1.
        assertEquals(1, divider.pageIndex);
        // the divider's place wins its chapter and page key
        assertEquals(Integer.valueOf(2), ReaderView.getPageIndexMap(view).get("1:1"));

        // With comments off, chapter 2 holds only its two text pages.
        ReaderSettings.putSetting("comment_disabled", "1");
        ReaderView off = newView();
        off.openChapter(1);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ReaderView.getPages(off).size());
    }

    @Test
    public void inScrollingModeTheEngineReaderShowsTheCurrentChapterInThePageViewWhoseLoaderDrawsIt() throws Exception {
        // Reset so NovelHomeActivity runs its initialization again for this test.
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
        Robolectric.buildActivity(NovelHomeActivity.class, new Intent(activity, NovelHomeActivity.class).putExtra("appId", "demoapp")).setup();
        BookInfo book = new BookInfo("42", "诗", null);
        book.chapterIndex = 1;
        // handleIntent starts FBReader; the started intent is taken back from the activity and
        // used to build the reader.
        ResourceUtils.getReaderHost().handleIntent(activity, new Intent(activity, FBReader.class).putExtra("book_info", book), false);
        FBReader reader = Robolectric.buildActivity(FBReader.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ReaderView view = (ReaderView) reader.widget.getShiftViewController().view;
        for (int i = 0; i < 300 && ReaderView.getBitmapCache(view) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertSame(reader.widget.getParent(), view.getParent());
        // The index comes from BookInfo.chapterIndex set above, so the page view shows the second
        // chapter.
        assertEquals(1, ReaderView.getCurrentChapterIndex(view));
        PageItem page = (PageItem) ReaderView.getPages(view).get(0);
        assertTrue(page.text.startsWith("第2章 继续"));
        assertEquals(view.getWidth(), ReaderView.getBitmapCache(view).get(page.cursor).getWidth());
        // the view leaves the window: its loader thread stops
        reader.setContentView(new View(reader));
    }
}
