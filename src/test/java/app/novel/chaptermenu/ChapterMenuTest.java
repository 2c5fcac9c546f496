/*
 * Builds an eight-chapter offline book with the reader at chapter 5, installs it as the current
 * reader state and records reader events. It then puts the chapter menu in a host activity and
 * checks its catalog: rows and taps, the order toggle and its scroll, the error view with retry,
 * and the dark-theme rebuild. The list is always fetched afresh through ChapterListFragment
 * because the theme change replaces the ListView.
 */
package app.novel.chaptermenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.example.novelaarmerge.R$id;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ReaderPosition;
import app.reader.shift.ShiftPageController;
import compat.app.activity.host.HostActivity;
import engine.reader.core.context.ReaderContext;
import host.novel.reader.book.event.ReaderEventHub;
import reader.platform.content.BookReadType;
import sdk.core.novel.reader.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class ChapterMenuTest {
    /**
     * Each reader event as its name plus its first argument, in the order fired.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Positions handed to the menu's click listener.
     */
    private final List<Integer> opened = new ArrayList<>();
    private ReaderContext context;
    private ChangeChapterMenuView menu;

    @Before
    public void openCatalog() {
        ChapterCollection chapters = new ChapterCollection("n1", "Book", 1L, BookReadType.ORGANIZED_OFFLINE, null, false);
        for (int i = 0; i < 8; i++) {
            chapters.addChapter(String.valueOf(i), "Chapter " + i, null, 0, BookReadType.ORGANIZED_OFFLINE);
        }
        Book book = new Book(ZLFile.createFileByPath("/book.txt"), "n1", "Book", BookReadType.ORGANIZED_OFFLINE, null);
        context = new ReaderContext(book, chapters, 5, "default");
        // AppState.current and the event hub's listener are static. close clears them so that one
        // test's book and recorder don't leak into the next.
        AppState.current = context;
        ReaderEventHub.sInstance.eventListener = (event, args) -> events.add(event + " " + args[0]);

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        menu = new ChangeChapterMenuView(activity);
        menu.setMenuClickListener(opened::add);
        activity.setContentView(menu);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void close() {
        AppState.current = null;
        ReaderEventHub.sInstance.eventListener = null;
    }

    private ListView list() {
        return ChapterListFragment.getChapterList(menu.catalog);
    }

    private View row(int position) {
        // Builds the row straight from the adapter with no view to recycle, so each call returns a
        // new view.
        return list().getAdapter().getView(position, null, list());
    }

    @Test
    public void catalogListsTheBookAndATapSwitchesChapter() {
        assertEquals(8, list().getAdapter().getCount());
        assertEquals("Chapter 3", ((TextView) row(3).findViewById(R$id.chapter_name)).getText().toString());

        // row(3) is a fresh view from the adapter, so this click goes to that row's own handler.
        row(3).performClick();

        // The click listener gets position 3, while both reader events carry 2 as their first
        // argument; the test fixes both values.
        assertEquals(List.of(3), opened);
        assertEquals(List.of("EVENT_CLICK_CATALOG_ITEM 2", "EVENT_SWITCH_CHAPTER 2"), events);
    }

    @Test
    public void orderSwitchReversesTheListAndScrollsToTheCurrentChapter() {
        TextView order = menu.catalog.chapterItemHolder.orderText;
        order.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Chapter 7", list().getAdapter().getItem(0));
        // Index 2 of getCompoundDrawables is the right-hand drawable, which the toggle is expected
        // to show once the list is reversed.
        assertTrue(order.getCompoundDrawables()[2] != null);
        // 8 chapters, current 5, three rows above it: row 8 - 5 - 1 - 3 = -1, clamped to the top.
        assertEquals(0, list().getSelectedItemPosition());
        // A second click restores the ascending order.
        order.performClick();
        assertEquals("Chapter 0", list().getAdapter().getItem(0));
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryAsksForAReload() {
        List<View> reloads = new ArrayList<>();
        menu.setReloadListener(reloads::add);
        ReaderPosition position = new ReaderPosition();
        // A position flagged as failed is put behind a new shift controller on the context.
        // scrollToCurrentChapter is expected to show the error view for it.
        position.error = true;
        context.shiftController = new ShiftPageController(position);

        menu.catalog.scrollToCurrentChapter();

        assertEquals(View.VISIBLE, menu.catalog.errorView.getVisibility());
        // The retry button's label is matched as literal text.
        assertEquals("重试", menu.catalog.reloadButton.getText().toString());
        menu.catalog.reloadButton.performClick();
        assertEquals(1, reloads.size());

        // A model with no loaded part counts as failed too.
        position.error = false;
        menu.catalog.scrollToCurrentChapter();
        assertEquals(View.VISIBLE, menu.catalog.errorView.getVisibility());
    }

    @Test
    public void darkReaderThemeTurnsTheMenuToNightAndRebuildsTheList() {
        ListView before = list();
        // Only the theme name changes on the context, so refreshTheme must read it to switch the
        // menu to Night.
        context.themeName = "defaultDark";

        menu.catalog.refreshTheme(menu.getContext());

        assertEquals(BMenuView.AlphaMode.Night, menu.getAlphaMode());
        // The list view is a new instance but still backed by the catalog's same adapter. A second
        // refresh keeps Night mode.
        assertNotSame(before, list());
        assertSame(menu.catalog.chapterAdapter, list().getAdapter());
        menu.catalog.refreshTheme(menu.getContext());
        assertEquals(BMenuView.AlphaMode.Night, menu.getAlphaMode());
    }
}
