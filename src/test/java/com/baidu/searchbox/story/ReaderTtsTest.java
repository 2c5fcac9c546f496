/*
 * Tests the reading-aloud side of the same host. Setup starts the novel home with an app id so
 * that the host is installed, and the tests then call its TTS methods: syncProgress,
 * checkSpeechLibrary, onItemSelected, createView, reset and refreshCurrentBook. They observe the
 * TtsService singleton, the voice notification and its buttons, toasts and started activities.
 * Model installs and voice-setting loads finish off the main thread, so settleInstall and
 * awaitConfig poll with sleeps and looper idles for about 2 s. Static flags and singletons outlive
 * a test, so startHome and close reset them.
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

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.MultiRoleManager;
import app.TtsCore;
import app.base.util.helper.SharedHelper;
import app.novel.core.module.host.bridge.api.voice.TtsBridge;
import app.novel.core.module.tts.voice.FloatMenuManager;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.init.HostAppConfig;
import app.novel.init.IxveTroInitializer;
import app.reader.chapter.ChapterCollection;
import app.reader.menu.ResourceUtils;
import app.tts.tone.SpeedMenuController;
import app.tts.tone.ToneSelectController;
import engine.reader.core.context.ReaderContext;
import host.novel.reader.book.DeviceState;
import novel.core.lib.common.tts.TtsService;
import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;
import novel.core.lib.reader.ReaderUtils;
import novel.core.lib.reader.TtsNotice;
import novel.reader.core.model.callback.ItemCallback;
import reader.info.BookInfo;
import reader.model.ReaderHost;
import reader.platform.content.BookReadType;
import sdk.core.novel.common.util.ui.ClickUtils;
import sdk.core.novel.reader.state.AppState;
import vendor.core.novel.business.player.state.PlayState;

/** Reading aloud through the reader's host, installed by the novel SDK's start from the home, as the reader calls it. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTtsTest {
    /**
     * The Robolectric application, used for system services, pending intents and checks on started
     * activities.
     */
    private Application app;
    /**
     * Taken only after the home has started; every test calls through it.
     */
    private ReaderHost host;

    @Before
    public void startHome() {
        ServiceLocator.Holder.instance = new ServiceLocator();
        app = RuntimeEnvironment.getApplication();
        IxveTroInitializer.instance = null;
        DeviceState.getInstance(app).host = null;
        // Clearing the flag keeps an install left over from an earlier test from turning the first
        // checkSpeechLibrary call into the "being installed" toast.
        NovelCoreReaderManagerCallbackImpl.installingTts = false;
        // Clearing the config lets awaitConfig wait for a load made by this test.
        TtsService.getInstance().configure(null);
        // STOP lets reset stop speech; a PLAYING state makes reset keep it, as the last test
        // shows.
        NovelPlayerManager.getInstance().playState = PlayState.STOP;
        // the reading history is the process's: no row of an earlier test's book
        novel.core.lib.base.app.db.BookDatabase.getInstance().getWritableDatabase().delete("history", null, null);
        Robolectric.buildActivity(NovelHomeActivity.class, new Intent(app, NovelHomeActivity.class)
                .putExtra(HostAppConfig.EXTRA_APP_ID, "novel-app")).setup();
        host = ResourceUtils.getReaderHost();
    }

    @After
    public void close() {
        TtsService.getInstance().reset();
        TtsNotice.reset();
        DeviceState.getInstance(app).host = null;
        AppState.current = null;
    }

    /**
     * The name "Book" and chapter "Chapter 1" are what the notification's title and chapter text
     * are checked against.
     */
    private static BookInfo book() {
        BookInfo book = new BookInfo("7001", "Book", null);
        book.chapterName = "Chapter 1";
        return book;
    }

    /**
     * idleFor advances the main looper's clock and runs what falls due; idle(0) runs only what is
     * due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null once no notification with this id is posted, which the close checks rely on.
        return shadowOf(manager).getNotification(R$id.novel_voice_play_notification_id);
    }

    /** The notification as the system shows it. */
    private View shown() {
        // Applying the RemoteViews to a throwaway parent yields real views whose clicks fire the
        // notification's pending intents.
        return notification().contentView.apply(app, new FrameLayout(app));
    }

    private static int icon(View notice) {
        // The play button's drawable is compared by the resource it was created from, telling the
        // pause icon from the play icon.
        return shadowOf(((ImageView) notice.findViewById(R$id.playBtn)).getDrawable()).getCreatedFromResId();
    }

    /** The user taps a button of the notification: its pending broadcast goes out. */
    private void tap(int id) {
        shown().findViewById(id).performClick();
        idle(0);
    }

    /** Waits (bounded) for the voice models' install, which answers from its own thread. */
    private static void settleInstall() throws InterruptedException {
        // At most 200 rounds of 10 ms, about 2 s. The loop ends without failing, leaving any
        // failure to the caller's assertions.
        for (int i = 0; i < 200 && NovelCoreReaderManagerCallbackImpl.installingTts; i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    /** Waits (bounded) for the channel's voice settings, loaded off the main thread. */
    private static void awaitConfig() throws InterruptedException {
        for (int i = 0; i < 200 && TtsService.getInstance().config == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    @Test
    public void readingAloudShowsTheVoiceNotificationWhoseButtonsPauseReadOnAndClose() {
        // Starting speech posts the notification; idle(0) runs the posting before the views are
        // read.
        host.syncProgress(7L, book(), "春眠不觉晓", "0");
        idle(0);
        View notice = shown();
        assertEquals("Book", ((TextView) notice.findViewById(R$id.title)).getText().toString());
        assertEquals("Chapter 1", ((TextView) notice.findViewById(R$id.chapterTitle)).getText().toString());
        assertEquals(R$drawable.novel_novel_voice_noti_pause, icon(notice));
        // A non-null receiver shows the host registered the receiver for the notification's button
        // broadcasts.
        assertNotNull(((NovelCoreReaderManagerCallbackImpl) host).receiver);
        // Android 12 and later take only pending intents that say whether they are mutable.
        PendingIntent close = PendingIntent.getBroadcast(app, 0, new Intent(TtsNotice.ACTION_CLOSE),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertTrue(shadowOf(close).isImmutable());

        // The play button toggles: the first tap pauses and swaps the icon to play, and the second
        // resumes.
        tap(R$id.playBtn);
        assertEquals(TtsService.STATE_PAUSED, TtsService.getInstance().state);
        assertEquals(R$drawable.novel_novel_voice_noti_play, icon(shown()));
        tap(R$id.playBtn);
        assertEquals(TtsService.STATE_PLAYING, TtsService.getInstance().state);

        // Close stops speech and removes the notification altogether.
        tap(R$id.close);
        assertEquals(TtsService.STATE_STOPPED, TtsService.getInstance().state);
        assertNull(notification());
        // The reader's end takes the buttons' receiver away.
        host.onReaderDestroy(app);
        assertNull(((NovelCoreReaderManagerCallbackImpl) host).receiver);
    }

    @Test
    public void theReaderInstallsTheVoiceModelsThenReadsAloudWithTheChannelsVoice() throws Exception {
        // The book-free answer keeps its speakers (cloud TTS on) as the legal TTS config.
        NovelPrefs.get("NOVEL_SP_TTS").putString("key_legal_reader_tts_config", "[{\"model_name\":\"legal-f7\"},{\"speaker\":\"x\"}]");
        int[] started = new int[1];
        // started counts callback runs. After two taps it must equal 1, because the tap made
        // during the install only toasts.
        host.checkSpeechLibrary(true, () -> started[0]++);
        assertTrue(NovelCoreReaderManagerCallbackImpl.installingTts);
        // A second tap while the models install only says so.
        host.checkSpeechLibrary(true, () -> started[0]++);
        assertEquals("The speech library is being installed", ShadowToast.getTextOfLatestToast());
        settleInstall();
        assertEquals(1, started[0]);

        BookInfo book = book();
        // The channel in extraInfo is what TtsService.config.type is expected to read after the
        // load.
        book.extraInfo = "{\"channel\":\"tts-ch\"}";
        host.updateEnterDetailPageTime(book);
        host.syncProgress(7L, book, "春眠不觉晓", "0");
        // syncContent replaces the spoken text with a JSON object holding the content, as
        // read.text shows.
        host.syncContent("1", 7L, "处处闻啼鸟");
        awaitConfig();
        // The channel's voice settings came for the reading.
        assertEquals("tts-ch", TtsService.getInstance().config.type);
        TtsService.Utterance read = TtsService.getInstance().getUtterance(7L);
        assertEquals("Chapter 1", read.title);
        assertEquals("{\"content\":\"处处闻啼鸟\"}", read.text);

        TtsService.getInstance().pause();
        // resumeTts after a pause returns to playing. reset, with the player state at STOP, then
        // stops speech and removes both notice and notification.
        host.resumeTts();
        assertEquals(TtsService.STATE_PLAYING, TtsService.getInstance().state);
        host.reset();
        idle(0);
        assertEquals(TtsService.STATE_STOPPED, TtsService.getInstance().state);
        assertFalse(TtsNotice.showing);
        assertNull(notification());
    }

    @Test
    public void theMultiRoleOfferOpensItsDialogAndAPrefetchKeepsTheReadersAnswer() {
        ItemCallback answer = new ItemCallback() { };
        // Item 1 starts the multi-role dialog with a reward ad allowed, item 2 starts it without,
        // and item 0 starts nothing. The callback passed in becomes ReaderUtils.ttsCallback.
        host.onItemSelected(1, answer);
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelFloatGuideActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("show_tts_multi_roles_dialog", offer.getStringExtra("guide_type"));
        assertTrue(offer.getBooleanExtra("canShowRewardAd", false));
        assertSame(answer, ReaderUtils.ttsCallback);
        host.onItemSelected(2, answer);
        assertFalse(shadowOf(app).getNextStartedActivity().getBooleanExtra("canShowRewardAd", true));
        host.onItemSelected(0, answer);
        assertNull(shadowOf(app).getNextStartedActivity());

        ItemCallback next = new ItemCallback() { };
        // A prefetch replaces the stored callback; idle(500) lets any delayed post run before the
        // check.
        host.prefetch(1, next, false);
        idle(500);
        assertSame(next, ReaderUtils.ttsCallback);
    }

    @Test
    public void theReadersVoiceToneAndSpeedMenusComeFromTheHost() {
        // Creating the voice menu view marks the float menu as showing. A click on its inner
        // button reaches the listener set on the whole view.
        VoiceMenuFloatView voiceMenu = (VoiceMenuFloatView) host.createView("GET_VOICE_MENU_VIEW", null);
        assertTrue(FloatMenuManager.getInstance().menuShowing);
        View[] clicked = new View[1];
        voiceMenu.setOnClickListener(v -> clicked[0] = v);
        voiceMenu.floatMenuButton.performClick();
        assertSame(voiceMenu.floatMenuButton, clicked[0]);

        // The voice player's timbre button asks the reader for its tone menu.
        TtsCore.instance = null;
        MultiRoleManager.instance = null;
        ToneSelectController.instance = null;
        ClickUtils.lastClickTime = 0;
        ChapterCollection chapters = new ChapterCollection("77", "Book", 1L, BookReadType.ORGANIZED_OFFLINE, null, false);
        chapters.addChapter("c0", "Chapter 0", null, 0, BookReadType.ORGANIZED_OFFLINE);
        Book book = new Book(ZLFile.createFileByPath("/book.txt"), "77", "Book", BookReadType.ORGANIZED_OFFLINE, null);
        // The reader context gives the voice player book 77 with one chapter; close clears it
        // again.
        AppState.current = new ReaderContext(book, chapters, 0, "default");
        SharedHelper.dispatch("READER_MSG_TYPE_START_VOICE", "{\"bookId\":\"77\",\"name\":\"Book\",\"chapterIndex\":0}");
        TtsBridge.openVoice();
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Advancing the clock 1100 ms runs the player's delayed work before the timbre button is
        // tapped.
        idle(1100);
        player.timbreButton.performClick();
        ToneSelectController tones = ToneSelectController.getInstance();
        assertTrue(tones.menuView instanceof ToneMenuView);
        assertTrue(tones.menuView.isShown());
        assertEquals("High female", ((TextView) ((RelativeLayout) tones.toneViews[1]).getChildAt(0)).getText().toString());
        // toneViews[1] carries the "High female" label; clicking it makes it the selected view.
        tones.onClick(tones.toneViews[1]);
        assertSame(tones.toneViews[1], tones.selectedView);
        // The release-all message ends the voice session started above before the speed menu is
        // built.
        SharedHelper.dispatch("READER_MSG_TYPE_RELEASE_ALL", null);

        SpeedMenuController speed = new SpeedMenuController();
        speed.initSpeedMenu();
        // The speed menu has seven labels, and its container sits two levels inside a
        // SpeedMenuView.
        assertEquals(7, speed.speedLabels.length);
        assertTrue(speed.speedContainer.getParent().getParent() instanceof SpeedMenuView);
        assertTrue(speed.speedContainer.isShown());
    }

    @Test
    public void installedModelsRunTheStepAtOnceAndAConfigWithoutModelNamesInstallsNothing() throws Exception {
        // The "key_encode_reader_tts_config" key is the one read when checkSpeechLibrary is called
        // with false.
        NovelPrefs.get("NOVEL_SP_TTS").putString("key_encode_reader_tts_config", "[{\"model_name\":\"encode-m1\"}]");
        int[] started = new int[1];
        host.checkSpeechLibrary(false, () -> started[0]++);
        settleInstall();
        assertEquals(1, started[0]);
        // With the model already installed, the step runs at once: the count rises to 2 with no
        // install flag set.
        host.checkSpeechLibrary(false, () -> started[0]++);
        assertEquals(2, started[0]);
        assertFalse(NovelCoreReaderManagerCallbackImpl.installingTts);

        // Without any "model_name" entry nothing is installed, and the step does not run even
        // after 5 s of idling.
        NovelPrefs.get("NOVEL_SP_TTS").putString("key_encode_reader_tts_config", "[{\"speaker\":\"1\"}]");
        host.checkSpeechLibrary(false, () -> started[0]++);
        idle(5000);
        assertEquals(2, started[0]);
    }

    @Test
    public void resetKeepsWhatTheVoicePlayerReadsAndTheVoiceSettingsReloadOnlyOnAChange() throws Exception {
        BookInfo book = book();
        book.extraInfo = "{\"channel\":\"tts-ch\"}";
        host.updateEnterDetailPageTime(book);
        host.syncProgress(7L, book, "春眠不觉晓", "0");
        awaitConfig();
        // A player in the PLAYING state at reset keeps TtsService playing; STOP is restored right
        // after.
        NovelPlayerManager.getInstance().playState = PlayState.PLAYING;
        host.reset();
        NovelPlayerManager.getInstance().playState = PlayState.STOP;
        assertEquals(TtsService.STATE_PLAYING, TtsService.getInstance().state);

        // Out of the reading mode the settings load again; the same mode and channel load nothing.
        TtsService.getInstance().configure(null);
        NovelPlayerManager.getInstance().playState = PlayState.STOP;
        host.refreshCurrentBook();
        awaitConfig();
        assertNotNull(TtsService.getInstance().config);
        TtsService.getInstance().configure(null);
        NovelPlayerManager.getInstance().playState = PlayState.STOP;
        // With the same mode and channel, the second refresh loads nothing, so the config is still
        // null after waiting 100 ms and idling.
        host.refreshCurrentBook();
        Thread.sleep(100);
        idle(0);
        assertNull(TtsService.getInstance().config);
    }
}
