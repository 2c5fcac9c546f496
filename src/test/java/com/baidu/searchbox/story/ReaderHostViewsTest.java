/*
 * Robolectric tests that start the novel SDK through its home activity, take the ReaderHost that
 * start installs, and check each view the host hands the reader: the pay preview page, the chapter
 * header cover, the reward still image, the chapter tail ad, the add-to-shelf buttons, the danmu
 * layer and send box, the footer web bar, the menus, the error-report listener and the ad panel.
 * Every test shares the host and a bare Activity built in startNovelSdk. closeHost clears the
 * static holders and preference keys the tests change, so state from one test cannot reach the
 * next. Asynchronous work is driven by idling the main looper, with bounded sleep loops where
 * another thread has to answer.
 */
package com.baidu.searchbox.story;

import app.services.ServiceLocator;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderCatalogueCoverImageView;
import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import ad.novel.inner.player.AdPlayerManager;
import app.ad.state.AdLimiter;
import app.novel.reader.net.response.NovelResponse;
import app.novel.reader.net.response.ResponseBody;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.sdk.data.response.ResponseGroup;
import app.novel.sdk.data.response.ResponseItem;
import novel.core.lib.base.app.state.TailState;
import novel.core.lib.reader.CurrentBookHolder;
import reader.engine.core.widget.danmu.view.send.DanmuSendView;

import app.novel.init.HostAppConfig;
import app.novel.init.IxveTroInitializer;
import app.novel.pay.preview.PayPreviewView;
import app.reader.menu.ResourceUtils;
import engine.reader.api.book.BookStatus;
import host.novel.reader.book.DeviceState;
import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;
import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.story.ReaderSdkManager;
import novelserver.NovelServer;
import engine.reader.core.context.ReaderContext;
import reader.info.BookInfo;
import reader.platform.content.BookReadType;
import sdk.core.novel.reader.state.AppState;
import reader.model.BookItem;
import reader.model.PageNotes;
import reader.model.ReaderHost;

/** The views the reader engine asks its host for, from the host the novel SDK's start installs. */
@RunWith(RobolectricTestRunner.class)
public class ReaderHostViewsTest {
    /**
     * The host the SDK start installed, read only after the home activity has been set up.
     */
    private ReaderHost host;
    /**
     * A plain Activity used as the context the reader would pass to the host; it is not the engine
     * reader.
     */
    private Activity reader;

    @Before
    public void startNovelSdk() {
        // Replacing the locator and clearing the initializer and database singletons makes the
        // home activity's start build them again for this test instead of reusing an earlier
        // test's instances.
        ServiceLocator.Holder.instance = new ServiceLocator();
        IxveTroInitializer.instance = null;
        BookDbManager.instance = null;
        // Setting up the home activity with an app id extra starts the SDK; the host read on the
        // next line exists only after this.
        Robolectric.buildActivity(NovelHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NovelHomeActivity.class)
                .putExtra(HostAppConfig.EXTRA_APP_ID, "demoapp")).setup();
        host = ResourceUtils.getReaderHost();
        reader = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeHost() {
        // The host and the reader callback are kept on the DeviceState singleton and would outlive
        // the test unless cleared here.
        DeviceState.getInstance(null).host = null;
        DeviceState.getInstance(null).readerCallback = null;
        // readerOpened is static and is set by onReaderCreate; with it left true, createItemView
        // would hand out pay views before any reader of the next test opens.
        NovelCoreReaderManagerCallbackImpl.readerOpened = false;
        CurrentBookHolder.getInstance().currentBook = null;
        TailState.current = null;
        // The danmu switches and the pay style sit in shared preferences, which persist between
        // tests; removing the keys brings back their defaults.
        NovelPrefs.get("NOVEL_SP_HUDONG").prefs.edit().remove("KEY_DANMU_ONLINE").remove("KEY_DANMU_IS_USER_OPEN").commit();
        NovelPrefs.get("NOVEL_SP_READER").prefs.edit().remove("key_new_pay_style").commit();
    }

    /**
     * Builds a new BookInfo for book 7001 on each call, so a test can change bookId or flowParams
     * on its copy, and two calls give two distinct objects.
     */
    private static BookInfo book() {
        BookInfo book = new BookInfo();
        book.bookId = "7001";
        book.name = "星河旅人";
        return book;
    }

    @Test
    public void thePaidChapterOfTheNovelServerGetsThePayPreviewAndPayingComesBackUnpaid() throws Exception {
        // Starts the local novel server that the data service fetches from; the chapter title and
        // text asserted below come from its reply.
        NovelServer.start();
        host.onReaderCreate(reader, null);
        Object[][] answer = new Object[1][];
        // Code 4 stores the callback's results; any other code stores an empty array, which also
        // ends the wait below but leaves no page to read.
        DeviceState.getInstance(reader).readerCallback = (id, code, results) -> answer[0] = code == 4 ? results : new Object[0];
        BookItem page = new BookItem("70010003", "第3章 灯塔", null, null);
        page.extra = new PageNotes("70010003", null, null, null, null, null, null);
        // Rendering page 70010003 makes the data service fetch it; its answer comes back through
        // the reader callback rather than as a return value.
        ReaderSdkManager.getInstance().getDataService(reader).onPageRender(9, book(), null, page, false);
        // Waits at most 500 rounds of 10 ms, about 5 s, running main-looper tasks until the
        // callback has filled answer[0].
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // code 4: a chapter to buy; the reader marks its page so and asks the host for the page's view
        BookItem paid = (BookItem) answer[0][0];
        paid.status = BookStatus.STATUS_NOT_PAID;
        // With the reader created and the page unpaid, the host inflates the pay preview;
        // attaching it as content view lets layout and visibility be checked.
        View view = host.createItemView(reader, paid);
        reader.setContentView(view);
        ShadowLooper.idleMainLooper();

        // The cast reaches the implementation's pay preview manager, which keeps the inflated view
        // and the widgets filled from the chapter.
        PayPreviewManager preview = ((NovelCoreReaderManagerCallbackImpl) host).payPreviewManager;
        assertSame(preview.inflatedView, view);
        assertEquals("第3章 灯塔", preview.titleText.getText().toString());
        // The chapter text sits inside the NovelPayPreviewTextView, so it is read through its
        // static getter.
        assertEquals("　　灯塔的主人已经等了他很多年。", NovelPayPreviewTextView.getTextView(preview.contentText).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.relative_novel_pay_preview_root).getVisibility());
        // no balance (pay_status 0): the button recharges and buys the chapter
        assertEquals(reader.getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter), preview.submitButton.getText().toString());

        // With no balance, submit opens the payment popup on its half buy view rather than buying
        // at once.
        preview.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PayPreviewView.getPopupWindow(preview.payPreviewView).isShowing());
        assertEquals(View.VISIBLE, PayPreviewView.getHalfBuyView(preview.payPreviewView).getVisibility());
    }

    @Test
    public void onlyAPayPageOfAnOpenReaderGetsAView() throws Exception {
        // buy_info is itself a JSON string nested in the page JSON; pay_status 0 means no balance,
        // as the first test shows.
        BookItem pay = new BookItem("70010003", "第3章 灯塔", "灯塔", new JSONObject().put("gid", 7001).put("cid", "70010003")
                .put("buy_info", "{\"buy_type\":\"chapter\",\"pay_status\":0}").toString());
        pay.status = BookStatus.STATUS_NOT_PAID;
        NovelCoreReaderManagerCallbackImpl.readerOpened = false;
        // Before onReaderCreate the host gives no item view, even for a valid unpaid page.
        assertNull("no reader open", host.createItemView(reader, pay));
        host.onReaderCreate(reader, null);
        // A page JSON without buy_info, or a page with no JSON at all, yields null once the reader
        // is open.
        assertNull("a page without pay info", host.createItemView(reader, new BookItem("70010001", "第1章", "天亮", "{\"gid\":7001}")));
        assertNull("a page without its JSON", host.createItemView(reader, new BookItem("70010001", "第1章", "天亮", null)));
        NovelCoreReaderManagerCallbackImpl callback = (NovelCoreReaderManagerCallbackImpl) host;
        assertNotNull(host.createItemView(reader, pay));
        // In the old pay style the same manager is reused, so a second call keeps the one returned
        // before.
        PayPreviewManager kept = callback.payPreviewManager;
        host.createItemView(reader, pay);
        assertSame(kept, callback.payPreviewManager);

        // the new pay style: a new page manager each time; back in the old style, the old one again
        NovelPrefs.get("NOVEL_SP_READER").prefs.edit().putBoolean("key_new_pay_style", true).commit();
        // In the new pay style the returned view is the alt manager's, and each call builds a new
        // alt manager.
        assertSame(host.createItemView(reader, pay), callback.altPayPreviewManager.inflatedView);
        PayPreviewManager alt = callback.altPayPreviewManager;
        host.createItemView(reader, pay);
        assertFalse(alt == callback.altPayPreviewManager);
        NovelPrefs.get("NOVEL_SP_READER").prefs.edit().putBoolean("key_new_pay_style", false).commit();
        // Switching back to the old style returns the kept manager's view and drops the alt
        // manager.
        assertSame(host.createItemView(reader, pay), kept.inflatedView);
        assertNull(callback.altPayPreviewManager);
    }

    @Test
    public void theChapterHeaderShowsTheHostsRoundCover() {
        Book book = new Book(ZLFile.createFileByPath("/7001.txt"), "7001", "星河旅人", BookReadType.ORGANIZED_OFFLINE, null);
        // The header reads its title from AppState.current, which is static and is reset at the
        // end of the test.
        AppState.current = new ReaderContext(book, null, 0, "default");
        ChapterDetailHeaderView header = new ChapterDetailHeaderView(reader);
        assertEquals("星河旅人", header.titleView.getText().toString());
        assertTrue(header.posterContainer.getChildAt(0) instanceof NovelReaderCatalogueCoverImageView);
        AppState.current = null;
    }

    @Test
    public void theRewardAnimationShowsItsStillImage() {
        // The reward animation is asked for by key with no params; an ImageView holding a drawable
        // shows its still image.
        android.widget.ImageView view = (android.widget.ImageView) host.createView("GET_REWARD_PLAYINT_ANIM_VIEW", null);
        assertNotNull(view.getDrawable());
    }

    @Test
    public void theChapterTailAdShowsThePreloadedVideoAd() throws Exception {
        // Queues a preloaded response for the tail ad to take. Two pushes and a final stack size
        // of 1 show the full tail view took its response and the text-only view took none.
        AdLimiter.getInstance().loadStack.push(tailResponse());
        View tail = host.createView("GET_CHAPTER_TAIL_AD_VIEW",
                new JSONObject().put("onlyShowJiliText", false).put("params", "{}").put("dataId", "d1"));
        ShadowLooper.idleMainLooper();
        assertNotNull(tail.findViewById(R.id.layout_player));
        assertEquals("https://video.example/tail.mp4", AdPlayerManager.currentAd.videoUrl);
        // The tail view built last is the one TailState.current holds.
        assertSame(tail, TailState.current.rootView);

        // only the reward text: the text of the reader's settings, and no ad is loaded
        RuntimeEnvironment.getApplication().getSharedPreferences("NOVEL_SP_READER", 0).edit()
                .putString("key_legal_content_jili_text_data", "{\"text\":\"看视频免30分钟广告\",\"type\":\"time\",\"value\":\"30\"}").commit();
        AdLimiter.getInstance().loadStack.push(tailResponse());
        View text = host.createView("GET_CHAPTER_TAIL_AD_VIEW",
                new JSONObject().put("onlyShowJiliText", true).put("params", "{}").put("dataId", "d2"));
        assertEquals("看视频免30分钟广告", TailState.current.jiliTextView.getText().toString());
        assertSame(text, TailState.current.rootView);
        assertEquals(1, AdLimiter.getInstance().loadStack.size());
        AdLimiter.getInstance().loadStack.clear();
    }

    /**
     * Builds a one-item response: a largeVideo item in one block in one group, with status 1; its
     * video URL is what the player's current ad must carry.
     */
    private static NovelResponse tailResponse() {
        ResponseItem item = new ResponseItem();
        item.type = "largeVideo";
        item.title = "Tail ad";
        item.videoUrl = "https://video.example/tail.mp4";
        item.imageUrls = new ArrayList<>();
        ResponseBlock block = new ResponseBlock();
        block.items.add(item);
        ResponseGroup group = new ResponseGroup();
        group.blocks.add(block);
        NovelResponse response = new NovelResponse();
        response.status = 1;
        response.body = new ResponseBody();
        response.body.groups.add(group);
        return response;
    }

    /** Runs the main looper until the button has read the shelf again after its add (done on the database thread). */
    private static void settleShelf(NovelAddToBookShelfView button) throws InterruptedException {
        for (int i = 0; i < 300 && button.isEnabled(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void bothAddToShelfButtonsPutTheBookOnTheShelf() throws Exception {
        // The menu variant is asked for with a BookInfo as params and starts with the add label.
        NovelAddToBookShelfView menu = (NovelAddToBookShelfView) host.createView("MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW", book());
        assertEquals(reader.getString(R.string.novel_add_to_shelf), menu.getText().toString());
        menu.performClick();
        settleShelf(menu);
        assertNotNull(BookDbManager.getInstance().getShelfBook(7001));
        assertEquals(reader.getString(R.string.novel_already_in_shelf), menu.getText().toString());
        assertEquals(reader.getString(R.string.novel_reader_add_shelf_success), ShadowToast.getTextOfLatestToast());

        BookInfo other = book();
        // A second book id, so the action bar's add is not already done by the menu's earlier add
        // of 7001.
        other.bookId = "7003";
        NovelAddToBookShelfView bar = (NovelAddToBookShelfView) host.createView("MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW", other);
        bar.performClick();
        settleShelf(bar);
        assertNotNull(BookDbManager.getInstance().getShelfBook(7003));
        // After its add the bar stays disabled, which is also how settleShelf knew it had
        // finished.
        assertFalse(bar.isEnabled());
        // without a book the reader gets no button
        assertNull(host.createView("MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW", null));
    }

    @Test
    public void aSentDanmuShowsOnTheDanmuLayerWhileDanmuIsOnline() {
        // With both danmu keys absent, neither the layer nor the send box is given, so danmu is
        // off by default.
        NovelPrefs.get("NOVEL_SP_HUDONG").prefs.edit().remove("KEY_DANMU_ONLINE").remove("KEY_DANMU_IS_USER_OPEN").commit();
        assertNull(host.createView("GET_NOVEL_DANMU_SHOW_VIEW", null));
        assertNull(host.createView("GET_NOVEL_DANMU_SEND_VIEW", null));
        // KEY_DANMU_ONLINE true with the user key absent is enough for both views to appear.
        NovelPrefs.get("NOVEL_SP_HUDONG").prefs.edit().putBoolean("KEY_DANMU_ONLINE", true).commit();
        LinearLayout layer = (LinearLayout) host.createView("GET_NOVEL_DANMU_SHOW_VIEW", null);
        DanmuSendView send = (DanmuSendView) host.createView("GET_NOVEL_DANMU_SEND_VIEW", null);
        send.input.setText("好看");
        send.sendButton.performClick();
        ShadowLooper.idleMainLooper();
        // The sent text appears as the layer's first child TextView once the main looper has run.
        assertEquals("好看", ((TextView) layer.getChildAt(0)).getText().toString());
        // the user closed danmu: no layer
        NovelPrefs.get("NOVEL_SP_HUDONG").prefs.edit().putBoolean("KEY_DANMU_IS_USER_OPEN", false).commit();
        assertNull(host.createView("GET_NOVEL_DANMU_SHOW_VIEW", null));
    }

    @Test
    public void theFooterHoldsTheReadersWebBarAndLoadsItsFlowPage() {
        BookInfo book = book();
        // The flow params are added to the footer page's URL as its query, as the assertion below
        // shows.
        book.flowParams = "gid=7001";
        LinearLayout footer = new LinearLayout(reader);
        // bindFooter puts the web bar into the given container as its first child and loads the
        // flow page.
        host.bindFooter(reader, book, footer);
        BdSailorWebView page = (BdSailorWebView) footer.getChildAt(0);
        assertEquals("https://reader.example/transdk?gid=7001", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theMenusComeForTheOpenBook() {
        CurrentBookHolder.getInstance().currentBook = book();
        // createMenu(true) returns the add-to-shelf view bound to the very book object the holder
        // keeps.
        NovelAddToBookShelfView shelf = (NovelAddToBookShelfView) host.createMenu(true);
        assertSame(CurrentBookHolder.getInstance().currentBook, shelf.book);
        // Two distinct BookInfo objects get the same menu object back, so the menu is not built
        // per call; a null book gets none.
        assertSame(host.createReaderMenu(book()), host.createReaderMenu(book()));
        assertNull(host.createReaderMenu(null));
    }

    @Test
    public void theChaptersMenuEntrySendsItsErrorReport() {
        // The listener is built for chapter 70010001; its click sends the report and confirms it
        // in a toast.
        View.OnClickListener report = host.createClickListener(reader, null, book(), new BookItem("70010001", "第1章 启程", null, "{\"cid\":\"70010001\"}"));
        report.onClick(new View(reader));
        assertEquals(reader.getString(R.string.novel_error_report_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdPanelShowsItsAdsTexts() throws Exception {
        // The panel lays out the ad's title and description as its first and second TextView, in
        // that order.
        LinearLayout panel = (LinearLayout) host.createPanel("banner", new JSONObject().put("title", "广告").put("desc", "说明").toString());
        assertEquals("广告", ((TextView) panel.getChildAt(0)).getText().toString());
        assertEquals("说明", ((TextView) panel.getChildAt(1)).getText().toString());
    }

    @Test
    public void aThemeChangeHidesTheChapterTailAd() throws Exception {
        AdLimiter.getInstance().loadStack.push(tailResponse());
        View tail = host.createView("GET_CHAPTER_TAIL_AD_VIEW",
                new JSONObject().put("onlyShowJiliText", false).put("params", "{}").put("dataId", "d1"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tail.getVisibility());
        // Applying the theme to the reader, with the looper run, hides a tail ad that was visible.
        sdk.core.main.ui.theme.ThemeInflater.applyTheme(reader, true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, tail.getVisibility());
    }
}
