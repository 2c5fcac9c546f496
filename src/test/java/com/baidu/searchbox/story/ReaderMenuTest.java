/*
 * Robolectric tests that drive the engine reader FBReader through its menus as a user would, after
 * the novel home activity has installed the host. They cover day/night mode, font size, reading
 * aloud with its panel, float menu and voice player, changing source, the reload on menu
 * dismissal, a catalog tap opening a paid chapter into the host's pay preview, the chapter tail
 * reward, the footer banner, the saved reading position and the multi-chapter offer. The helpers
 * open the reader either through the host's handleIntent or by tapping the book on the shelf, then
 * poll the main looper until the local NovelServer's replies or database writes land. freshApp and
 * closeHost reset the static singletons and shared state the reader and SDK leave behind;
 * closeHost first lets pending requests finish inside the test that made them.
 */
package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.baidu.searchbox.reader.view.ChapterListAdapter;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.browser.sailor.BdSailorWebView;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.concurrent.TimeUnit;

import app.base.util.helper.SharedHelper;
import app.book.loader.ReaderSession;
import app.novel.core.module.tts.voice.FloatMenuManager;
import app.novel.init.IxveTroInitializer;
import app.novel.pay.preview.PayPreviewView;
import app.novel.tts.control.player.TtsPlayer;
import app.novel.tab.fragment.BookShelfTabFragment;
import app.novel.tab.fragment.TabFragmentManager;
import app.reader.chapter.ReaderPosition;
import app.reader.menu.ResourceUtils;
import app.reader.pirated.chapter.ReaderBookRepository;
import app.reader.shift.ShiftPageController;
import app.services.ServiceLocator;
import engine.novel.core.model.page.font.FontSizeManager;
import engine.novel.service.common.SpeechState;
import engine.reader.sdk.collection.CacheMap;
import ext.reader.sdk.support.setting.SettingMenuView;
import host.novel.reader.book.DeviceState;
import ixvetro.core.novel.util.NovelUtils;
import novel.core.lib.common.tts.TtsService;
import novel.core.lib.module.reader.stat.ReaderHelper;
import novel.core.lib.reader.TtsNotice;
import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.story.model.ChapterInfo;
import novelserver.NovelServer;
import reader.cache.KeyCodec;
import reader.info.BookInfo;
import reader.model.Chapter;
import reader.model.Page;
import reader.model.ReaderHost;
import reader.platform.content.BookReadType;
import sdk.core.novel.common.util.ui.ClickUtils;
import sdk.core.novel.reader.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest {
    /**
     * Clearing the initializer, the locator and the host before each test makes the home
     * activity's start in the helpers install a new host.
     */
    @Before
    public void freshApp() {
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
        DeviceState.getInstance(null).host = null;
    }

    @After
    public void closeHost() throws InterruptedException {
        // the reader's requests still on their way (the book's free info) are answered in this test
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        DeviceState.getInstance(null).host = null;
        DeviceState.getInstance(null).currentChapterIndex = 0;
        AppState.current = null;
        ReaderBookRepository.instance = null;
        BookDbManager.instance = null;
        // Reading aloud keeps its state in static holders; the release message and the resets end
        // any speech an earlier step started, so no utterance or notice is carried over.
        SpeechState.state.active = false;
        SharedHelper.dispatch("READER_MSG_TYPE_RELEASE_ALL", null);
        TtsService.getInstance().reset();
        TtsNotice.reset();
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
    }

    /** The novel home installs the host; the host opens the engine reader named in the intent with the book. */
    private static FBReader openEngineReader() {
        // Book 7001 with no third value, the book most tests open.
        return openEngineReader(new BookInfo("7001", "星河旅人", null));
    }

    private static FBReader openEngineReader(BookInfo book) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(NovelHomeActivity.class, new Intent(app, NovelHomeActivity.class).putExtra("appId", "demoapp")).setup();
        // The host does not open the reader in place: it starts the activity named in the intent,
        // so the test reads the started intent from the shadow application and builds FBReader
        // from it.
        ResourceUtils.getReaderHost().handleIntent(app, new Intent(app, FBReader.class).putExtra("book_info", book), false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FBReader.class, started).setup().get();
    }

    /**
     * Searches depth first for a TextView whose text equals word and clicks it. The return ends
     * only the current level; after a recursive call the parent's loop keeps scanning. With no
     * match nothing happens, so the assertions after a tap are what fail.
     */
    private static void tap(ViewGroup menu, String word) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof TextView && word.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
            if (child instanceof ViewGroup) {
                tap((ViewGroup) child, word);
            }
        }
    }

    @Test
    public void aTapBringsUpTheMainMenuWhoseDayNightButtonSwitchesTheReaderAndTheHost() {
        FBReader reader = openEngineReader();
        ReaderHost host = ResourceUtils.getReaderHost();
        assertFalse(host.isNightMode());
        // The first menu tap brings up the main menu; a second one dismisses it, as the dismissal
        // test uses.
        reader.onMenuTap();
        BMenuView main = reader.menuViewController.mainMenu;
        assertTrue(main.isShowing());

        // One tap on the day/night button switches both the engine's context and the host's night
        // mode; the second tap switches both back.
        tap(main, "日间/夜间");
        assertFalse(reader.readerContext.isDayMode());
        assertTrue(host.isNightMode());
        tap(main, "日间/夜间");
        assertTrue(reader.readerContext.isDayMode());
        assertFalse(host.isNightMode());
    }

    @Test
    public void theSettingsButtonSwapsTheMenusAndTheFontButtonsStepTheSavedSizeUpToItsLargest() {
        FBReader reader = openEngineReader();
        reader.onMenuTap();
        BMenuView main = reader.menuViewController.mainMenu;
        // The settings button hides the main menu and makes the brightness menu, a
        // SettingMenuView, the current one.
        tap(main, "设置");
        SettingMenuView settings = (SettingMenuView) reader.menuViewController.brightnessMenu;
        assertTrue(main.isHidden());
        assertTrue(settings.isShowing());
        assertSame(settings, reader.menuViewController.currentMenu);

        int before = FontSizeManager.getInstance().fontSizeOption.getValue();
        tap(settings, "A+");
        assertEquals(before + 1, FontSizeManager.getInstance().fontSizeOption.getValue());
        // The label shows the option value plus one: after one A+ the value is before + 1 and the
        // label reads before + 2.
        assertEquals("字号 " + (before + 2), settings.fontLevelView.getText().toString());
        // Thirteen taps in all run past the cap, leaving the option at 9 and the label at 10.
        for (int i = 0; i < 12; i++) {
            tap(settings, "A+");
        }
        assertEquals(9, FontSizeManager.getInstance().fontSizeOption.getValue());
        assertEquals("字号 10", settings.fontLevelView.getText().toString());
    }

    @Test
    public void readingAloudPutsItsPanelInPlaceOfTheMainMenuUntilItsExitButtonEndsTheReadingAndTakesTheFloatMenuAway() throws Exception {
        NovelServer.start();
        FBReader reader = openEngineReader();
        // Waits for the page text first, so the reading has a sentence to start from.
        pageText(reader);
        reader.onMenuTap();
        BMenuView main = reader.menuViewController.mainMenu;
        tap(main, "听书");
        ShadowLooper.idleMainLooper();
        BMenuView speech = reader.menuViewController.speechMenu;
        assertTrue(SpeechState.state.active);
        assertTrue(main.isHidden());
        assertTrue(speech.isShowing());
        View floatMenu = FloatMenuManager.getInstance().floatView;
        // The float menu is added to the same parent as the reader widget while reading aloud.
        assertSame(reader.widget.getParent(), floatMenu.getParent());

        tap(speech, "退出听书");
        assertFalse(SpeechState.state.active);
        assertTrue(speech.isHidden());
        assertNull(floatMenu.getParent());
        // Three seconds after the exit the utterance is still the chapter's first sentence, so the
        // reading did not go on.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("天亮之前，港口的灯一盏盏熄灭。", TtsService.getInstance().getUtterance(7001).text);
        // After the speech panel is closed, a menu tap brings the main menu back as the current
        // menu.
        reader.onMenuTap();
        assertTrue(main.isShowing());
        assertSame(main, reader.menuViewController.currentMenu);
    }

    @Test
    public void readingAloudReadsTheOpenChapterASentenceAtATimeAndOpensTheVoicePlayerWhoseNextAndPauseTheReadingFollows() throws Exception {
        NovelServer.start();
        FBReader reader = openFromShelf(shelfWithServerBook()).get();
        pageText(reader);
        reader.onMenuTap();
        ShadowLooper.idleMainLooper();
        tap(reader.menuViewController.mainMenu, "听书");
        ShadowLooper.idleMainLooper();
        TtsService tts = TtsService.getInstance();
        assertEquals("天亮之前，港口的灯一盏盏熄灭。", tts.getUtterance(7001).text);
        assertEquals("第1章 启程", tts.getUtterance(7001).title);
        // Starting to read aloud also starts the voice player activity, carrying the book in
        // book_info.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelVoicePlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7001", ((BookInfo) opened.getSerializableExtra("book_info")).bookId);
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, opened).setup().get();
        // Three seconds of idling let the reading move on from the first sentence to the second,
        // as asserted below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // the book as the shelf has it
        assertEquals("星河旅人", player.bookNameView.getText().toString());
        assertEquals("去书架", player.bookshelfLabel.getText().toString());
        assertEquals("林舟背起行囊，走上了开往星河的船。", tts.getUtterance(7001).text);

        // the player's next chapter: the reader shows it and reads it; a pause holds the reading until play
        ClickUtils.lastClickTime = 0;
        TtsPlayer.getInstance().lastActionTime = 0;
        player.nextButton.performClick();
        // Polls at most 500 × 10 ms until the reading reaches chapter 2's first sentence.
        for (int i = 0; i < 500 && !"船行到第三夜，海面上浮起一层薄雾。".equals(tts.getUtterance(7001).text); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("第2章 夜航", player.chapterNameView.getText().toString());
        // After play and 5 s of idling the utterance is unchanged, so the first click paused; the
        // second click resumes, and the utterance moves on to the next sentence.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        player.playButton.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("船行到第三夜，海面上浮起一层薄雾。", tts.getUtterance(7001).text);
        player.playButton.performClick();
        assertEquals("舵手说，雾里有旧日的航线。", tts.getUtterance(7001).text);
    }

    @Test
    public void onAWebSourceBookTheChangeSourceButtonListsTheSourcesTheNovelServerGivesForTheChapter() throws Exception {
        NovelServer.start();
        // The repository is filled before the reader opens: a mixed-source book with a two-page
        // catalog at a new position, so the menu has a chapter to name.
        ReaderBookRepository repository = ReaderBookRepository.getInstance();
        repository.book = new Book(ZLFile.createFileByPath("/sdcard/7001.txt"), "7001", "星河旅人", BookReadType.ORGANIZED_MIXTURE, null);
        repository.bookModel = new ReaderPosition();
        Chapter catalog = new Chapter("7001", true, "星河旅人");
        catalog.addPage(new Page("70010001", "第1章 启程", null));
        catalog.addPage(new Page("70010002", "第2章 夜航", null));
        assertTrue(repository.applyChapterData(catalog));
        BookInfo book = new BookInfo("7001", "星河旅人", null);
        // isPirated marks the book as a web-source book, the case this test needs for the
        // change-source entry.
        book.isPirated = true;
        FBReader reader = openEngineReader(book);
        reader.onMenuTap();
        tap(reader.menuViewController.mainMenu, "换源");

        ChangeSrcMenuView menu = reader.menuViewController.changeSrcMenu;
        assertTrue(menu.isShowing());
        assertSame(menu, reader.menuViewController.currentMenu);
        assertEquals("第1章 启程", menu.titleView.getText().toString());
        // The sources come from the server asynchronously; polls at most 250 × 20 ms until the
        // adapter has any.
        for (int i = 0; i < 250 && menu.adapter.items.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, menu.adapter.getCount());
        assertEquals("船的来历", menu.adapter.items.get(0).src);
        assertEquals(View.VISIBLE, menu.listView.getVisibility());
    }

    @Test
    public void dismissingTheMenuReEnablesSpeechAndReloadsTheWidgetOnceWhenTheDirtyCurrentPageIsCached() {
        // A new position in the repository before opening, so the page controller below starts
        // from it.
        ReaderBookRepository.getInstance().bookModel = new ReaderPosition();
        FBReader reader = openEngineReader();
        ShiftPageController pages = reader.readerContext.getShiftController();
        // Chapter 70010001 at page index 2, marked dirty, with an empty page store: the reload
        // depends on whether that page is in the store.
        pages.currentPageCursor.chapterId = "70010001";
        pages.modelList.pageIndex = 2;
        pages.modelList.dirty = true;
        ReaderSession loader = ReaderHelper.getLoaderHolder(reader);
        loader.store = new CacheMap<>();
        ShadowView widget = shadowOf(reader.widget);

        // The first tap opens the menu and the second dismisses it; speech is disabled in between
        // to check that dismissal turns it back on.
        reader.onMenuTap();
        reader.menuViewController.ttsEnabled = false;
        widget.clearWasInvalidated();
        reader.onMenuTap();
        assertTrue(reader.menuViewController.ttsEnabled);
        assertFalse("the page's content is not cached: no reload", widget.wasInvalidated());

        // The key is built from book, chapter and page index 2; once that page is cached,
        // dismissing the menu reloads the widget and clears the dirty flag.
        loader.store.put(KeyCodec.build("7001", "70010001", 2, 4), "第1章 启程");
        reader.onMenuTap();
        reader.onMenuTap();
        assertTrue(widget.wasInvalidated());
        assertFalse(pages.modelList.dirty);
        widget.clearWasInvalidated();
        // With the flag cleared, a further open and dismiss does not reload again.
        reader.onMenuTap();
        reader.onMenuTap();
        assertFalse("reloaded once per change", widget.wasInvalidated());
    }

    /** The novel home's shelf holding the server's book 7001. */
    private static NovelBookShelfTab shelfWithServerBook() throws Exception {
        // A fresh database holds only the saved book 7001, so the shelf ends with exactly one
        // book.
        BookDbManager.instance = null;
        ChapterInfo shelfBook = new ChapterInfo();
        shelfBook.gid = 7001;
        shelfBook.bookName = "星河旅人";
        BookDbManager.getInstance().saveBook(shelfBook, false);
        Application app = RuntimeEnvironment.getApplication();
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, new Intent(app, NovelHomeActivity.class).putExtra("appId", "demoapp")).setup().get();
        // Selects the bookshelf tab; its fragment is third in home.tabs.
        TabFragmentManager.getInstance().selectTab(home, home.tabs, NovelHomeActivity.TabType.BOOKSHELF.ordinal());
        NovelBookShelfTab tab = ((BookShelfTabFragment) home.tabs.get(2)).bookShelfTab;
        // The shelf loads from the database asynchronously; polls at most 250 × 20 ms until it
        // shows one book.
        for (int i = 0; i < 250 && tab.shelfAdapter.getBooks().size() != 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return tab;
    }

    /** A tap on the shelf's book opens the engine reader, brought up as Android would. */
    private static ActivityController<FBReader> openFromShelf(NovelBookShelfTab tab) {
        // The debounce time is zeroed and the looper run first, so the tap below goes through at
        // once.
        NovelUtils.lastDebounceTime = 0;
        ShadowLooper.idleMainLooper();
        // Clicks every shelf item view; with one book on the shelf that opens book 7001.
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
            if (tab.recyclerView.getChildAt(i) instanceof NovelLinearBookShelfItemView) {
                tab.recyclerView.getChildAt(i).performClick();
            }
        }
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), opened.getComponent().getClassName());
        // Returns the controller instead of the activity, so a caller can pause, stop and destroy
        // the reader later.
        return Robolectric.buildActivity(FBReader.class, opened).setup();
    }

    /** The text of the chapter the reader shows, once its page has it. */
    private static String pageText(FBReader reader) throws InterruptedException {
        // Polls at most 500 × 10 ms; it returns the text even if it is still empty, and callers
        // assert on it.
        for (int i = 0; i < 500 && reader.pageText.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return reader.pageText.getText().toString();
    }

    /** The server's book 7001 opened from the shelf, its catalog menu opening the paid chapter 3: the host's pay preview. */
    private static PayPreviewManager openPaidChapter(FBReader reader) throws Exception {
        // Opening from the shelf shows chapter 1's text first; the catalog is used only after
        // that.
        assertTrue(pageText(reader).startsWith("天亮之前，港口的灯一盏盏熄灭。"));

        // the menu's catalog lists the server's catalog; its third chapter must be bought
        reader.onMenuTap();
        tap(reader.menuViewController.mainMenu, "目录");
        ChapterListAdapter chapters = reader.menuViewController.chapterMenu.catalog.chapterAdapter;
        ShadowLooper.idleMainLooper();
        assertEquals(3, chapters.getCount());
        assertEquals("第3章 灯塔", chapters.getItem(2));
        ListView list = reader.menuViewController.chapterMenu.catalog.chapterList;
        // Clicking the third row's view opens the paid chapter 3.
        chapters.getView(2, null, list).performClick();
        // Polls at most 500 × 10 ms until reader.widget.f0() returns true.
        for (int i = 0; i < 500 && !reader.widget.f0(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The preview shown is the host's own manager, reached through the implementation class.
        return ((NovelCoreReaderManagerCallbackImpl) ResourceUtils.getReaderHost()).payPreviewManager;
    }

    @Test
    public void aShelfBookOpensInTheEngineWhoseCatalogMenuOpensAPaidChapterAsTheHostsPayPreviewWhoseSubmitComesBackUnpaid() throws Exception {
        NovelServer.start();
        FBReader reader = openFromShelf(shelfWithServerBook()).get();
        PayPreviewManager preview = openPaidChapter(reader);
        // 7001 has no free period: no free-until toast, and its chapter 3 is not marked free
        assertEquals(0, ShadowToast.shownToastCount());
        ListView list = reader.menuViewController.chapterMenu.catalog.chapterList;
        View third = reader.menuViewController.chapterMenu.catalog.chapterAdapter.getView(2, null, list);
        assertFalse(third.findViewById(R.id.chapter_free).isShown());
        // The pay preview view is added to the same parent as the reader widget.
        assertSame(reader.widget.getParent(), preview.inflatedView.getParent());
        assertTrue(reader.widget.getPayPreviewController().isPreviewing());
        assertEquals("第3章 灯塔", preview.titleText.getText().toString());
        // the server's buy info: its chapter_count is the chapter's price in beans
        assertEquals("本章价格：30豆", preview.singlePriceText.getText().toString());
        // no balance: the submit opens the recharge half panel
        preview.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PayPreviewView.getPopupWindow(preview.payPreviewView).isShowing());
        assertEquals(View.VISIBLE, PayPreviewView.getHalfBuyView(preview.payPreviewView).getVisibility());
        // The recharge half panel opens with recharge_6 already selected.
        assertEquals("recharge_6", PayPreviewView.getSelectedHalfBuyItem(preview.payPreviewView).optionId);

        reader.onMenuTap();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // After 300 ms the main menu shows its pay button, since the open chapter is unpaid.
        assertEquals(View.VISIBLE, ((MainMenuView) reader.menuViewController.mainMenu).payButton.getVisibility());
    }

    @Test
    public void afterAChaptersTextTheEngineAsksTheHostForItsTailWhoseRewardTextOpensTheRewardVideo() throws Exception {
        NovelServer.start();
        // the reward text a server book's tail shows, from the reader's settings (nothing in the program writes it)
        RuntimeEnvironment.getApplication().getSharedPreferences("NOVEL_SP_READER", 0).edit().putString("key_legal_content_jili_text_data",
                "{\"text\":\"看视频免30分钟广告\",\"type\":\"time\",\"value\":\"30\"}").commit();
        FBReader reader = openFromShelf(shelfWithServerBook()).get();
        // The tail view arrives after the chapter text loads; polls at most 500 × 10 ms until the
        // reader has it.
        for (int i = 0; i < 500 && reader.chapterTail == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        TextView reward = reader.chapterTail.findViewById(R.id.ad_jili_text_view);
        assertEquals("看视频免30分钟广告", reward.getText().toString());
        // The engine places the host's tail inside its ad area.
        assertSame(reader.adArea, reader.chapterTail.getParent());
        reward.performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelAdJiliVideoActivity.class.getName(), video.getComponent().getClassName());
        // The reward click starts the video activity with 2000 in its source extra.
        assertEquals(2000, video.getIntExtra("source_invoke_encourage_video", 0));
    }

    @Test
    public void whileReadingTheEngineGivesTheHostItsFooterForTheReaderBanner() {
        FBReader reader = openEngineReader();
        // The footer the engine hands over is the one the host keeps as its banner container,
        // holding the web bar as first child.
        assertSame(reader.footer, ((NovelCoreReaderManagerCallbackImpl) ResourceUtils.getReaderHost()).bannerContainer);
        assertTrue(reader.footer.getChildAt(0) instanceof BdSailorWebView);
    }

    @Test
    public void aServerBookLeftAtTheChapterPickedInTheCatalogReopensThereFromTheShelf() throws Exception {
        NovelServer.start();
        NovelBookShelfTab shelf = shelfWithServerBook();
        ActivityController<FBReader> reading = openFromShelf(shelf);
        FBReader reader = reading.get();
        pageText(reader);
        reader.onMenuTap();
        tap(reader.menuViewController.mainMenu, "目录");
        ShadowLooper.idleMainLooper();
        ListView list = reader.menuViewController.chapterMenu.catalog.chapterList;
        // Picks the catalog's second row, which opens chapter 2.
        reader.menuViewController.chapterMenu.catalog.chapterAdapter.getView(1, null, list).performClick();
        assertTrue(pageText(reader).startsWith("船行到第三夜"));

        // left: the engine reported the chapter to the host, whose shelf row keeps it
        reading.pause().stop().destroy();
        // The write happens off the main looper, so this waits without idling, at most 250 × 20
        // ms, until the location starts with rps:1_, matching the picked row index 1.
        for (int i = 0; i < 250 && !String.valueOf(BookDbManager.getInstance().getShelfBooks().get(0).getReadLocation()).startsWith("rps:1_"); i++) {
            Thread.sleep(20);
        }
        // Reopening from the same shelf starts at chapter 2 instead of chapter 1.
        assertTrue(pageText(openFromShelf(shelf).get()).startsWith("船行到第三夜"));
    }

    @Test
    public void thePaidChaptersBuyMoreShowsInTheWindowAndListsWhatThePayServiceSellsFromTheServersData() throws Exception {
        NovelServer.start();
        FBReader reader = openFromShelf(shelfWithServerBook()).get();
        PayPreviewManager preview = openPaidChapter(reader);
        int[] at = new int[2];
        // The offer's top in the window plus its height must fit within the decor view, so the
        // whole offer is on screen.
        preview.autoBuyMoreContainer.getLocationInWindow(at);
        assertTrue(preview.autoBuyMoreContainer.getHeight() > 0);
        assertTrue(at[1] + preview.autoBuyMoreContainer.getHeight() <= reader.getWindow().getDecorView().getHeight());

        // book 7001 has one paid chapter at 30 beans: the multi-chapter offer lists it
        preview.autoBuyMoreContainer.performClick();
        ShadowLooper.idleMainLooper();
        PayPreviewView panel = preview.payPreviewView;
        // The multi-buy model lists the one paid chapter at 30; its first cell shows the count 1.
        assertEquals(1, PayPreviewView.getMultiBuyModel(panel).items.size());
        assertEquals("1", panel.mCell0Text.getText().toString());
        assertEquals(30, PayPreviewView.getMultiBuyModel(panel).items.get(0).price);
    }
}
