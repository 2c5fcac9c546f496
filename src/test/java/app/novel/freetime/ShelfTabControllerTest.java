/*
 * Runs the novel home screen end to end. It opens the home from a content ad unit through DartSide
 * and switches the bottom tabs with real touch events. It also reads saved books onto the shelf,
 * opens a book in the reader and checks the shelf edit page's entrance animation. Helpers find a
 * bottom-bar entry by its TabType ordinal and test whether a tab's holder is shown. An entry
 * counts as checked only when its selected flag and both icon alphas agree. The shelf loads on a
 * background thread, so waits poll the main looper.
 */
package app.novel.freetime;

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
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.zalsario.guoguo.DartSide;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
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
import novel.core.reader.story.model.ChapterInfo;
import sdk.core.novel.common.widget.shelf.edit.ShelfEditItem;

@RunWith(RobolectricTestRunner.class)
public class ShelfTabControllerTest {
    @BeforeClass
    public static void servers() throws Exception {
        // The ad configuration server must be up before the first test asks for ad configuration.
        AdConfigServer.start();
    }

    /** Each test's app has its own files: the shelf's background work of an earlier test is done first. */
    @Before
    public void freshApp() throws InterruptedException {
        // A marker task is queued on the same background runner. Once it has run, work left by an
        // earlier test is finished, and only then are the database singleton and the debounce time
        // reset.
        CountDownLatch idle = new CountDownLatch(1);
        AppUtils.runTask(idle::countDown, "test", 1);
        assertTrue(idle.await(5, TimeUnit.SECONDS));
        BookDbManager.instance = null;
        NovelUtils.lastDebounceTime = 0;
    }

    /**
     * saveBook gets a book carrying only its gid and name, with the second argument passed as
     * false.
     */
    private static void putBook(long gid, String name) {
        ChapterInfo book = new ChapterInfo();
        book.gid = gid;
        book.bookName = name;
        BookDbManager.getInstance().saveBook(book, false);
    }

    /** Runs the main looper until the condition holds (the shelf reads on a background thread); 5 s at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 250 rounds, idling before each 20 ms sleep. One last idle delivers callbacks
        // posted during the final sleep before the check.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** A finger's tap on the view's centre, through the activity's window. */
    private static void tap(Activity activity, View view) {
        // Lets pending main-looper work, up to 100 ms ahead, run before the view's position and
        // size are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: the view's window offset plus half its width and half
        // its height.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up both go through the activity, so the window's normal touch dispatch picks
        // the target view. The up event comes 50 ms after the down.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static NovelShelfTabItemView entry(NovelHomeActivity home, NovelHomeActivity.TabType type) {
        // Relies on the tab widget's children being in the same order as the TabType constants.
        return (NovelShelfTabItemView) home.bottomBar.tabHost.getTabWidget().getChildTabViewAt(type.ordinal());
    }

    private static boolean shows(NovelHomeActivity home, NovelHomeActivity.TabType type) {
        return !home.tabs.get(type.ordinal()).getHolder().isHidden();
    }

    private static boolean checked(NovelShelfTabItemView entry) {
        // The selected icon must be fully opaque and the normal icon fully transparent, so an
        // entry whose icons are still between states does not count.
        return entry.getHomeTabInfo().selected && entry.selectedIcon.get().getAlpha() == 1f
                && entry.normalIcon.get().getAlpha() == 0f;
    }

    @Test
    public void aTapOnTheShelfEntryOfTheHomesBottomBarShowsTheShelfWhoseBookOpensInTheReader() throws Exception {
        putBook(7003, "山海小记");
        // The ad singletons and the global init flag are cleared so that the plugin's init call
        // below sets them up again for this app.
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        CsjGlobals.initialized = false;
        app.ads2.BridgeForwarder.instance = null;
        DartSide dart = new DartSide();
        assertEquals("success", dart.call("flutter_belbetia_plugin/method", "init", Map.of("appId", "demoapp")).kind);
        // Settles DartSide up to 300 times until the ad manager holds configuration for the
        // "ct_novel" ContentAD slot that the content view opened next uses.
        for (int i = 0; i < 300 && AdManager.getInstance().getAdConfig("ct_novel", "ContentAD") == null; i++) {
            dart.settle();
        }
        dart.openView("flutter_belbetia_plugin/content_novel", Map.of("adId", "ct_novel"));
        ViewGroup unit = dart.activity.findViewById(com.torrino.plugin.adsjmsdk.R.id.novel_content);
        // Clicking the unit's first child is expected to start the home activity as the first page
        // opened through DartSide.
        unit.getChildAt(0).performClick();
        dart.settle();
        assertEquals(NovelHomeActivity.class.getName(), dart.openStarted(1).get(0));
        NovelHomeActivity home = (NovelHomeActivity) dart.pages.get(0).get();
        NovelShelfTabItemView shelfEntry = entry(home, NovelHomeActivity.TabType.BOOKSHELF);
        assertEquals("书架", shelfEntry.titleView.getText().toString());
        // The home is expected to start on the book store, with the shelf hidden.
        assertTrue(shows(home, NovelHomeActivity.TabType.BOOKSTORE));
        assertFalse(shows(home, NovelHomeActivity.TabType.BOOKSHELF));

        tap(home, shelfEntry);
        assertTrue(shows(home, NovelHomeActivity.TabType.BOOKSHELF));
        assertFalse(shows(home, NovelHomeActivity.TabType.BOOKSTORE));
        assertTrue(checked(shelfEntry));
        assertFalse(checked(entry(home, NovelHomeActivity.TabType.BOOKSTORE)));
        // The shelf fragment is taken from index 2 of tabs, a fixed index, unlike the enum ordinal
        // used by the helpers.
        NovelBookShelfTab shelf = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        assertTrue(shelf.selected);
        await(() -> shelf.shelfAdapter.getBooks().size() == 1);

        // Child 1 of the recycler view is the single saved book's row.
        View row = shelf.recyclerView.getChildAt(1);
        assertTrue(row instanceof NovelLinearBookShelfItemView);
        tap(home, row);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), opened.getComponent().getClassName());
        // The reader intent carries the book's gid as a string extra.
        assertEquals("7003", opened.getStringExtra("book_id"));
    }

    @Test
    public void theHomeStartsOnTheBottomTabItsIntentAsksForAndElseOnTheBookStore() throws Exception {
        // The bottom_tab extra carries a TabType ordinal; BOOKSHELF's ordinal makes the home start
        // on the shelf.
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class,
                new Intent().putExtra("bottom_tab", NovelHomeActivity.TabType.BOOKSHELF.ordinal())).setup().get();
        assertTrue(shows(home, NovelHomeActivity.TabType.BOOKSHELF));
        assertTrue(checked(entry(home, NovelHomeActivity.TabType.BOOKSHELF)));
        assertFalse(checked(entry(home, NovelHomeActivity.TabType.BOOKSTORE)));

        tap(home, entry(home, NovelHomeActivity.TabType.BOOKSTORE));
        assertTrue(shows(home, NovelHomeActivity.TabType.BOOKSTORE));
        assertFalse(shows(home, NovelHomeActivity.TabType.BOOKSHELF));
        assertTrue(checked(entry(home, NovelHomeActivity.TabType.BOOKSTORE)));
        assertFalse(checked(entry(home, NovelHomeActivity.TabType.BOOKSHELF)));

        // An extra of 5 is expected to fall back to the book store, with the UNION tab hidden.
        NovelHomeActivity unknown = Robolectric.buildActivity(NovelHomeActivity.class,
                new Intent().putExtra("bottom_tab", 5)).setup().get();
        assertTrue(shows(unknown, NovelHomeActivity.TabType.BOOKSTORE));
        assertTrue(checked(entry(unknown, NovelHomeActivity.TabType.BOOKSTORE)));
        assertFalse(shows(unknown, NovelHomeActivity.TabType.UNION));
    }

    @Test
    public void theShelfEditPageSlidesItsListAndBarsInAndItsChecksFadeIn() throws Exception {
        putBook(7001, "星河旅人");
        putBook(7003, "山海小记");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        tap(home, entry(home, NovelHomeActivity.TabType.BOOKSHELF));
        NovelBookShelfTab shelf = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        await(() -> shelf.shelfAdapter.getBooks().size() == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Long-pressing the shelf row at child 2 starts the edit page. Its intent is replayed into
        // an activity that is only created, so the state before the entrance animation can be
        // read.
        shelf.recyclerView.getChildAt(2).performLongClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        ActivityController<NovelShelfEditActivity> opening = Robolectric.buildActivity(NovelShelfEditActivity.class, edit).create();
        NovelShelfEditActivity page = opening.get();

        // Before start, the list and the bottom bar sit one bar height below their places and the
        // title bar one bar height above. The pressed book's check icon is fully transparent.
        int bar = page.getResources().getDimensionPixelSize(com.example.novelaarmerge.R.dimen.novel_shelf_edit_bar_height);
        assertEquals(bar, page.bookList.getTranslationY(), 0);
        assertEquals(-bar, page.titleBar.getTranslationY(), 0);
        assertEquals(bar, page.bottomBar.getTranslationY(), 0);
        ShelfEditItem pressed = (ShelfEditItem) page.bookList.getChildAt(1);
        assertEquals("山海小记", pressed.getText().toString());
        // The long-pressed book, 山海小记, arrives checked at child 1 of the edit list.
        assertTrue(pressed.isChecked());
        assertEquals(0, pressed.getButtonDrawable().getAlpha());

        // After start, resume and visible, 400 ms of idling is expected to finish the slide-in to
        // zero offsets and the check fade to alpha 255. The other book stays unchecked.
        opening.start().resume().visible();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0, page.bookList.getTranslationY(), 0);
        assertEquals(0, page.titleBar.getTranslationY(), 0);
        assertEquals(0, page.bottomBar.getTranslationY(), 0);
        assertEquals(255, pressed.getButtonDrawable().getAlpha());
        assertFalse(((ShelfEditItem) page.bookList.getChildAt(0)).isChecked());
    }
}
