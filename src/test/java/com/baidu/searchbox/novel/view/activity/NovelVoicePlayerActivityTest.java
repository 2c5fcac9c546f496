package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

import java.lang.reflect.Proxy;
import java.time.Duration;

import app.base.util.helper.SharedHelper;
import app.novel.core.module.host.bridge.api.voice.TtsBridge;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.core.platform.engine.TtsEngine;
import app.novel.tts.control.player.TtsPlayer;
import app.reader.chapter.ChapterCollection;
import engine.reader.core.context.ReaderContext;
import host.novel.reader.book.DeviceState;
import reader.model.ReaderHost;
import reader.platform.content.BookReadType;
import runtime.app.novel.util.AppRuntime;
import sdk.core.novel.common.util.ui.ClickUtils;
import sdk.core.novel.reader.state.AppState;
import sdk.core.novel.reader.tts.player.timer.state.VoiceTimerState;
import shell.core.novel.util.BookShelfUtils;
import vendor.core.novel.business.player.state.PlayState;
import vendor.ads.novel.VoiceAdBookService;

import com.baidu.searchbox.novel.reader.tts.widget.VoicePlayerAdView;
import android.view.ViewGroup;

/** The voice player screen, opened as the reader's voice entry opens it, on a book read aloud. */
@RunWith(RobolectricTestRunner.class)
public class NovelVoicePlayerActivityTest {

    private ActivityController<NovelVoicePlayerActivity> controller;
    private NovelVoicePlayerActivity activity;

    @Before
    public void openPlayer() {
        ClickUtils.lastClickTime = 0;
        ChapterCollection chapters = new ChapterCollection("77", "Book", 1L, BookReadType.ORGANIZED_OFFLINE, null, false);
        for (int i = 0; i < 3; i++) {
            chapters.addChapter("c" + i, "Chapter " + i, null, 0, BookReadType.ORGANIZED_OFFLINE);
        }
        Book book = new Book(ZLFile.createFileByPath("/book.txt"), "77", "Book", BookReadType.ORGANIZED_OFFLINE, null);
        AppState.current = new ReaderContext(book, chapters, 0, "default");
        SharedHelper.dispatch("READER_MSG_TYPE_START_VOICE", "{\"bookId\":\"77\",\"name\":\"Book\",\"chapterIndex\":1}");

        TtsBridge.openVoice();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup();
        activity = controller.get();
        idle(0);
    }

    @After
    public void close() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        SharedHelper.dispatch("READER_MSG_TYPE_RELEASE_ALL", null);
        AppState.current = null;
        DeviceState.getInstance(null).host = null;
        TtsPlayer.getInstance().stop();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a view the way a person does: more than the one second the screen drops repeated taps in. */
    private void tap(View view) {
        idle(1100);
        view.performClick();
        idle(0);
    }

    @Test
    public void theScreenShowsTheBookReadAloudAndTheReaderDrivesIt() {
        assertSame(activity, NovelPlayerManager.getInstance().playerView);
        assertEquals("Chapter 1", activity.chapterNameView.getText().toString());
        assertEquals("Book", activity.bookNameView.getText().toString());
        assertTrue(activity.previousButton.isClickable());
        assertTrue(activity.nextButton.isClickable());

        // The player's progress reaches the seek bar and the time texts.
        TtsPlayer.getInstance().setMaxProgressValue(120);
        TtsPlayer.getInstance().seekTo(30);
        assertEquals(120, activity.seekBar.getMax());
        assertEquals(30, activity.seekBar.getProgress());
        assertEquals("00:30", activity.currentTimeView.getText().toString());

        controller.pause().stop().destroy();
        assertNull(NovelPlayerManager.getInstance().playerView);
    }

    @Test
    public void playPausesAndNextMovesTheReaderToTheLastChapter() {
        // the reader's start began the playing
        assertEquals(PlayState.PLAYING, NovelPlayerManager.getInstance().playState);
        tap(activity.playButton);
        assertEquals(PlayState.PAUSE, NovelPlayerManager.getInstance().playState);
        assertFalse(TtsEngine.getInstance().playing);
        tap(activity.playButton);
        assertEquals(PlayState.PLAYING, NovelPlayerManager.getInstance().playState);
        assertTrue(TtsEngine.getInstance().playing);

        TtsPlayer.getInstance().lastActionTime = 0;
        tap(activity.nextButton);
        assertEquals("Chapter 2", activity.chapterNameView.getText().toString());
        assertEquals("2", SharedHelper.dispatch("READER_GET_MSG_CURRENT_CHAPTER_INDEX", null));
        assertFalse(activity.nextButton.isClickable());

        // A second tap within the second is dropped.
        idle(1100);
        activity.playButton.performClick();
        activity.playButton.performClick();
        assertEquals(PlayState.PAUSE, NovelPlayerManager.getInstance().playState);
    }

    @Test
    public void theSpeedButtonOpensTheReadersSpeedMenu() {
        FrameLayout content = new FrameLayout(AppRuntime.getAppContext());
        LinearLayout container = new LinearLayout(AppRuntime.getAppContext());
        container.setTag("ll_speed_container");
        content.addView(container);
        View menu = new View(AppRuntime.getAppContext());
        menu.setTag(content);
        DeviceState.getInstance(null).host = (ReaderHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ReaderHost.class}, (proxy, method, args) ->
                        "createView".equals(method.getName()) && "GET_TTS_SPEED_MENU_VIEW".equals(args[0]) ? menu : null);

        tap(activity.speedButton);
        assertTrue(container.getChildCount() > 0);
    }

    @Test
    public void theShelfAndTheSleepTimer() {
        assertEquals("加入书架", activity.bookshelfLabel.getText().toString());
        tap(activity.bookshelfButton);
        assertEquals("去书架", activity.bookshelfLabel.getText().toString());
        assertTrue(BookShelfUtils.isInBookShelf(activity, "77"));

        tap(activity.timerButton);
        assertEquals("15分钟", activity.timerLabel.getText().toString());
        idle(15 * 60_000L);
        assertEquals(PlayState.PAUSE, NovelPlayerManager.getInstance().playState);
        assertEquals("定时", activity.timerLabel.getText().toString());
        assertEquals("", VoiceTimerState.timerText);

        // a second tap makes it 30 minutes: the 15 minutes' pause does not come
        tap(activity.timerButton);
        tap(activity.timerButton);
        idle(15 * 60_000L);
        assertEquals("30分钟", activity.timerLabel.getText().toString());
    }

    private static VoicePlayerAdView findAdView(View view) {
        if (view instanceof VoicePlayerAdView) {
            return (VoicePlayerAdView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VoicePlayerAdView found = findAdView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String slotTitle(VoicePlayerAdView ads, int slot) {
        return ads.itemHolders.get(slot).title.getText().toString();
    }

    @Test
    public void theAdSlotsShowTheServedBooksFourAtATimeChangeAndReportATap() {
        VoiceAdBookService.clicks.clear();
        VoicePlayerAdView ads = findAdView(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, ads.rootLayout.getVisibility());
        assertEquals("星河旅人", slotTitle(ads, 0));
        assertEquals("长夜灯火", slotTitle(ads, 3));
        assertEquals("voice_ad/7001.png", ads.itemHolders.get(0).cover.imageUri);

        // 换一换: the last two books fill the first two slots, the others keep theirs; then the first four again.
        ads.changeView.performClick();
        assertEquals("青川旧事", slotTitle(ads, 0));
        assertEquals("北岸风声", slotTitle(ads, 1));
        assertEquals("雾港来信", slotTitle(ads, 2));
        ads.changeView.performClick();
        assertEquals("星河旅人", slotTitle(ads, 0));

        ads.itemHolders.get(1).layout.performClick();
        assertEquals(1, VoiceAdBookService.clicks.size());
        assertEquals("山海小记", VoiceAdBookService.clicks.get(0).title);
    }
}
