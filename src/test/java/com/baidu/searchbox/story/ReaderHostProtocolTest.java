/*
 * Checks the protocol the reader uses to talk to its host: notifications through putExtra, queries
 * through callHost, settings through getConfig and getPageHeight, display options, exit guides and
 * reward dialogs. The before step clears the history table and the SDK's singletons, builds the
 * novel home so it installs a fresh host, and clears started activities so each test sees only the
 * ones it causes. Many answers show up as activities the host starts, mostly the float guide with
 * a guide_type extra, and the tests build that guide to check the page it shows. The after step
 * clears the reader and interaction preferences, the reward cache, the danmu cache and the notice
 * config, since all of them are process-wide.
 */
package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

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

import java.util.ArrayList;
import java.util.List;

import app.novel.init.HostAppConfig;
import app.tts.TtsFeatureConfig;
import novel.core.lib.base.app.ReaderTiming;
import novel.core.lib.base.app.config.TopNoticeConfig;
import novel.core.lib.module.ad.video.banner.BannerVideo;
import novel.core.lib.module.hudong.data.model.DanmuConfig;
import novel.core.lib.module.hudong.data.model.setting.DanmuFrequency;
import novel.core.lib.module.hudong.data.model.setting.DanmuSetting;
import novel.core.lib.module.hudong.data.store.danmu.DanmuStore;
import novel.core.lib.module.reader.stat.EventDispatcher;
import novel.core.lib.reader.ReaderAdState;
import novel.core.lib.reader.TopNoticeHolder;
import novel.core.lib.reader.notice.NoticeHelper;
import novel.core.reader.business.base.db.BookDbManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import reader.model.ReadSettings;
import app.novel.reader.ui.shelf.TtsJiliDialog;
import app.reader.chapter.ChapterCollection;
import app.services.ServiceLocator;
import engine.reader.core.context.ReaderContext;
import feature.novel.vip.model.reader.popup.data.TtsJiliData;
import novel.core.lib.base.app.db.BookDatabase;
import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;
import novel.core.lib.module.hudong.data.tts.RewardTtsCache;
import novel.core.lib.reader.ReaderUtils;
import reader.engine.core.ui.data.RewardAdData;
import reader.info.BookInfo;
import reader.platform.content.BookReadType;
import sdk.core.novel.reader.state.AppState;
import app.novel.init.IxveTroInitializer;
import host.novel.reader.book.DeviceState;
import reader.model.ReaderHost;

@RunWith(RobolectricTestRunner.class)
public class ReaderHostProtocolTest {
    private Application app;
    private NovelHomeActivity home;
    private ReaderHost host;

    /** The novel home starts the novel SDK, which installs the reader's host. */
    @Before
    public void startTheNovelSdk() {
        // Emptying the history table means the exit guide test reads only the visit it causes.
        novel.core.lib.base.app.db.BookDatabase.getInstance().getWritableDatabase().delete("history", null, null);
        app = RuntimeEnvironment.getApplication();
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
        DeviceState.getInstance(app).host = null;
        home = Robolectric.buildActivity(NovelHomeActivity.class, new Intent(app, NovelHomeActivity.class)
                .putExtra(HostAppConfig.EXTRA_APP_ID, "novel-app")).setup().get();
        // The host under test is the one the home's start installed.
        host = DeviceState.getInstance(app).host;
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void removeTheHost() {
        DeviceState.getInstance(app).host = null;
        AppState.current = null;
        NovelPrefs.get("NOVEL_SP_READER").prefs.edit().clear().commit();
        NovelPrefs.get("NOVEL_SP_HUDONG").prefs.edit().clear().commit();
        // The reward cache is keyed by the current gid, which is the same entry the TTS test
        // changes.
        RewardTtsCache.get(ReaderUtils.getCurrentGid()).rewardTime = 0;
        RewardTtsCache.get(ReaderUtils.getCurrentGid()).rewardText = null;
        DanmuStore.cache.clear();
        TopNoticeHolder.state.config = null;
    }

    @Test
    public void theReadersJumpToTheShelfOpensTheNovelHomeOnItsShelfTab() {
        // A null value is enough, since the key alone triggers the jump.
        host.putExtra("NOTIFY_JUMP_2_BOOK_SHELF", null);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), opened.getComponent().getClassName());
        // The page source is left in a static field for the home to read.
        assertEquals("reader", NovelHomeActivity.sPageSource);
        NovelHomeActivity shelfHome = Robolectric.buildActivity(NovelHomeActivity.class, opened).setup().get();
        int shelf = NovelHomeActivity.TabType.BOOKSHELF.ordinal();
        // In the home built from that intent the shelf tab is shown and the first tab is hidden.
        assertFalse(shelfHome.tabs.get(shelf).getHolder().isHidden());
        assertTrue(shelfHome.tabs.get(0).getHolder().isHidden());
    }

    @Test
    public void theReadAloudRewardCheckHoldsPlayingAndShowsTheRewardPopupWithItsData() throws Exception {
        // This turns the reward switch on; the answers below then depend on the reward offer and
        // the play expiry.
        NovelPrefs.get("NOVEL_SP_READER").prefs.edit().putBoolean("key_reward_open", true).commit();
        JSONObject reading = new JSONObject().put("isTtsPlaying", false);
        // no reward time offered: reading aloud goes on
        assertEquals(Boolean.TRUE, host.callHost("CHECK_CAN_PLAY_LEGAL_TTS", reading));
        assertNull(shadowOf(app).getNextStartedActivity());

        TtsJiliData offer = RewardTtsCache.get(ReaderUtils.getCurrentGid());
        offer.rewardTime = 600;
        offer.title = "Listen on for free";
        offer.freeButtonText = "Watch a video";
        // With 600 of reward time on offer, the check holds playing (FALSE) and starts the float
        // guide, whose TtsJiliDialog shows the offer's title and button text.
        assertEquals(Boolean.FALSE, host.callHost("CHECK_CAN_PLAY_LEGAL_TTS", reading));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelFloatGuideActivity.class.getName(), opened.getComponent().getClassName());
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, opened).setup().get();
        TtsJiliDialog popup = (TtsJiliDialog) guide.getSupportFragmentManager().findFragmentByTag("show_tts_jili_dialog");
        assertEquals("Listen on for free", popup.titleView.getText().toString());
        assertEquals("Watch a video", popup.firstButton.getText().toString());
        popup.closeButton.performClick();
        // Closing the popup finishes the guide activity.
        assertTrue(guide.isFinishing());

        // while reading aloud with the reward text: reading goes on 1.5 s later with the reader's parameters
        offer.rewardText = "Listening rewarded";
        assertEquals(Boolean.FALSE, host.callHost("CHECK_CAN_PLAY_LEGAL_TTS",
                new JSONObject().put("isTtsPlaying", true).put("ttsParams", "{\"speed\":5}")));
        // Nothing happens until 1.5 s of main looper time has passed; then the toast shows the
        // reward text and the reader's TTS parameters are passed on.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Listening rewarded", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"speed\":5}", EventDispatcher.getInstance().lastTtsParams);

        // a reward video played until later: reading aloud goes on
        NovelPrefs.get("NOVEL_SP_READER").prefs.edit()
                .putLong("key_legal_tts_reward_play_expire_time", System.currentTimeMillis() + 60000).commit();
        // A reward play expiry a minute ahead lets playing go on.
        assertEquals(Boolean.TRUE, host.callHost("CHECK_CAN_PLAY_LEGAL_TTS", reading));
    }

    @Test
    public void aHeaderTapOpensTheBooksDetailPageWithItsIdPosted() {
        // The detail url is built on this host address.
        System.setProperty("novel.host", "http://127.0.0.1:8765");
        Book book = new Book(ZLFile.createFileByPath("/book.txt"), "4242", "The Book", BookReadType.ORGANIZED_OFFLINE, null);
        AppState.current = new ReaderContext(book, new ChapterCollection("4242", "The Book", 1L, BookReadType.ORGANIZED_OFFLINE, null, false), 0, "default");
        // A header tap with book 4242 current opens the detail page, titled with the book's name,
        // whose url carries the id in its encoded data parameter.
        new ChapterDetailHeaderView(home).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscoveryNovelDetailActivity.class.getName(), opened.getComponent().getClassName());
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, opened).setup().get();
        assertEquals("The Book", detail.getTitle().toString());
        String url = detail.getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("/detail?action=novel&type=detail&data=%7B%22gid%22%3A%224242%22%2C%22fromaction%22%3A%22reader%22%2C%22frombox%22%3Atrue%7D"));
    }

    @Test
    public void theExitGuideOffersTheShelfForABookOnSaleAndRecordsTheVisit() throws Exception {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfo onSale = new BookInfo("5005", "On Sale", null);
        onSale.extraInfo = "{\"book_state\":2,\"author\":\"Li\"}";
        // book_state 2 in the extra JSON marks the book as on sale: the host starts the
        // add-to-shelf guide with the book and writes a history row with its name.
        assertTrue(host.handleExitGuide(reader, onSale, true));
        Intent guide = shadowOf(reader).getNextStartedActivity();
        assertEquals(NovelFloatGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("add_to_shelf_dlg", guide.getStringExtra("guide_type"));
        assertEquals("5005", ((BookInfo) guide.getSerializableExtra("bookinfo")).bookId);
        assertEquals("On Sale", BookDatabase.getInstance().getHistory(5005L).name);
        NovelFloatGuideActivity offer = Robolectric.buildActivity(NovelFloatGuideActivity.class, guide).setup().get();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) offer.getSupportFragmentManager().findFragmentByTag("add_to_shelf_dlg")).getDialog();
        // Clicking the dialog's view puts the book on the shelf off the main thread, and the loop
        // waits up to 5 s for the guide to finish.
        shadowOf(dialog).getView().performClick();
        for (int i = 0; i < 250 && !offer.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(offer.isFinishing());
        assertTrue(BookDbManager.getInstance().getShelfBook(5005L) != null);

        // a book not on sale gets no guide: the shelf hears of the visit, and no append-download ad is configured
        BookInfo plain = new BookInfo("5006", "Plain", null);
        // Without book_state the guide is skipped and false is returned, while a follow update
        // broadcast is still sent.
        assertFalse(host.handleExitGuide(reader, plain, true));
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertEquals("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // A null activity also gives false.
        assertFalse(host.handleExitGuide(null, plain, true));
    }

    @Test
    public void aRewardVideoDoneShowsItsSuccessWithTheAdFreeTime() {
        host.showRewardAdSuccessDialog(home);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("reward_ad_success_dialog", opened.getStringExtra("guide_type"));
        RewardAdData data = (RewardAdData) opened.getSerializableExtra("reward_ad_data_info");
        assertEquals("time", data.type);
        // Type time with value 900 is shown as 900 / 60 = 15 minutes in the dialog's message.
        assertEquals("900", data.value);
        NovelFloatGuideActivity success = Robolectric.buildActivity(NovelFloatGuideActivity.class, opened).setup().get();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) success.getSupportFragmentManager().findFragmentByTag("reward_ad_success_dialog")).getDialog();
        assertEquals("奖励已到账：15 分钟免广告阅读", shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog, and once the looper runs the guide finishes.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(success.isFinishing());
    }

    @Test
    public void theHostAnswersTheReadersQueriesByTypeAndNothingForOthers() {
        // the multi-role voice is offered: the host has its config
        assertTrue(TtsFeatureConfig.getInstance().isMultiRoleEnabled());
        DanmuStore.put("c7", new DanmuConfig());
        // The cached danmu chapter ids come back as a set that holds the id just stored.
        assertTrue(((java.util.Set<?>) host.callHost("GET_HUDONG_CACHE_CID_MAP", null)).contains("c7"));
        assertEquals(Boolean.TRUE, host.callHost("DANMU_IS_USER_OPEN", null));
        host.putExtra("NOTIFY_SET_DANMU_USER_OPEN", false);
        // The user switch starts on, and putExtra with false turns it off.
        assertEquals(Boolean.FALSE, host.callHost("DANMU_IS_USER_OPEN", null));
        assertEquals(Boolean.FALSE, host.callHost("DANMU_IS_ONLINE", null));
        assertEquals(Boolean.FALSE, host.callHost("COMMENT_IS_ONLINE", null));
        assertEquals(app.getResources().getColor(com.example.novelaarmerge.R$color.GC1), host.callHost("GET_NOVEL_RES_COLOR", "GC1"));
        // A known color name gives its resource color; a null name gives 0, and unknown or empty
        // query names give null.
        assertEquals(0, host.callHost("GET_NOVEL_RES_COLOR", null));
        assertNull(host.callHost("NO_SUCH_QUERY", null));
        assertNull(host.callHost("", null));
    }

    @Test
    public void theReadersSettingsKeepItsStateAndEveryFewPageViewsRefreshTheDanmu() {
        // The start parameters are parsed into ReaderTiming's static fields, and the call itself
        // returns null.
        assertNull(host.getConfig("start_reader_params", "{\"chapterIndex\":3,\"useCache\":true}"));
        assertEquals(3, ReaderTiming.chapterIndex);
        assertTrue(ReaderTiming.useCache);
        // Input that is not JSON is ignored and the earlier values stay.
        host.getConfig("start_reader_params", "not json");
        assertEquals(3, ReaderTiming.chapterIndex);

        host.getConfig("show_last_page", null);
        assertTrue(ReaderAdState.lastPage);
        // show_last_page sets the last-page flag and this resume key clears it.
        host.getConfig("rerader_on_resume", null);
        assertFalse(ReaderAdState.lastPage);
        assertEquals("0", host.getConfig("need_show_ad", "p1"));
        assertNull(host.getConfig("no_such_key", "v"));

        DanmuConfig config = new DanmuConfig();
        config.setting = new DanmuSetting();
        config.setting.frequency = new DanmuFrequency();
        // With an interval of 3 the refresh flag is set on the 2nd and 5th page views, three views
        // apart; the loop resets it after each view so each flag is seen on its own.
        config.setting.frequency.interval = 3;
        DanmuStore.put("c1", config);
        List<Boolean> refreshes = new ArrayList<>();
        for (int view = 0; view < 5; view++) {
            host.getConfig("readerpv", "p" + view);
            refreshes.add(DanmuStore.needRefresh);
            DanmuStore.needRefresh = false;
        }
        assertEquals(List.of(false, true, false, false, true), refreshes);

        // a banner video holds the page until the reader pauses
        BannerVideo.frozen.set(true);
        assertEquals("1", host.getPageHeight("freezeState"));
        host.getConfig("reader_on_pause", null);
        assertEquals("0", host.getPageHeight("freezeState"));
        assertEquals("0", host.getPageHeight("ad_mode"));
        // ad_mode reads "0", while auto_buy and other keys give null.
        assertNull(host.getPageHeight("auto_buy"));
        assertNull(host.getPageHeight("other"));
    }

    @Test
    public void theDisplayOptionsShowTheConfiguredNoticeAndTheRewardSwitch() {
        TopNoticeConfig notice = new TopNoticeConfig();
        notice.show = true;
        notice.type = 3;
        TopNoticeHolder.state.config = notice;
        ReadSettings options = host.getDisplayOptions();
        // A shown notice of type 3 brings the helper's text for that type, and legal stays false
        // with the reward switch off.
        assertTrue(options.showNotice);
        assertEquals(NoticeHelper.getNoticeText(3), options.noticeText);
        assertFalse(options.legal);

        notice.type = 0;
        NovelPrefs.get("NOVEL_SP_READER").prefs.edit().putBoolean("key_reward_open", true).commit();
        options = host.getDisplayOptions();
        assertTrue(options.showNotice);
        // Type 0 shows the notice with no text, and turning the reward switch on sets legal.
        assertNull(options.noticeText);
        assertTrue(options.legal);

        TopNoticeHolder.state.config = null;
        // With no notice config there is no notice.
        assertFalse(host.getDisplayOptions().showNotice);
    }

    @Test
    public void theReadersNotificationsShowToastsAndGuidesAndUnknownOnesDoNothing() {
        host.putExtra("NOTIFY_SHOW_MID_TOAST", "Chapter saved");
        // The text is shown as a toast straight away.
        assertEquals("Chapter saved", ShadowToast.getTextOfLatestToast());
        // the reader's flags through its manager: the host keeps none of them
        DeviceState.getInstance(app).save("turn_to_next_page", "");
        host.putExtra("NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG", null);
        Intent guide = shadowOf(app).getNextStartedActivity();
        // This key starts the float guide with the stop-TTS shelf dialog type.
        assertEquals("stop_tts_for_goto_book_shelf_dlg", guide.getStringExtra("guide_type"));
        host.putExtra("", null);
        // An empty key starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
