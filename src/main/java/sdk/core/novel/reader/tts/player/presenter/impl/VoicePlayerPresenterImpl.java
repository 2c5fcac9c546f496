/*
 * Sits between a ReaderPlayerView and the shared playback singletons. State is read from
 * NovelPlayerManager and TtsPlayer, chapter and tone names come from SharedHelper.dispatch, and
 * actions go to the reader as ReaderMessenger messages. The view must be set before onViewCreated
 * and is dropped by destroy; after that every view call here is skipped. The sleep timer is kept
 * in static VoiceTimerState and a static main-thread handler, so its choice outlives any one
 * screen.
 */
package sdk.core.novel.reader.tts.player.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

import app.base.util.helper.SharedHelper;
import app.novel.core.module.host.bridge.api.voice.TtsBridge;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.core.module.tts.voice.view.ReaderPlayerView;
import app.novel.reader.voice.tts.VoiceManager;
import app.novel.tts.control.ReaderMessenger;
import app.novel.tts.control.player.TtsPlayer;
import reader.info.BookInfo;
import sdk.core.novel.reader.tts.player.presenter.VoicePlayerPresenter;
import sdk.core.novel.reader.tts.player.timer.state.VoiceTimerState;
import shell.core.novel.util.BookShelfUtils;
import vendor.core.novel.business.player.state.PlayState;

/**
 * The voice player screen's logic: it shows the book and chapter read aloud, plays and pauses, moves
 * between chapters through the reader, opens the reader's speed and tone menus, keeps the shelf, the
 * sleep timer and the VIP row, and takes the listener back to the reader's text.
 */
public class VoicePlayerPresenterImpl implements VoicePlayerPresenter {

    /** The sleep timer's choices in minutes, 0 for none; each tap moves to the next. */
    public static final int[] TIMER_MINUTES = {0, 15, 30, 60};

    /** The one handler the sleep timer's pause is posted on and removed from. */
    private static final Handler TIMER_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Null until set and again after destroy; every view call in this class is guarded by a null
     * check on it.
     */
    public ReaderPlayerView view;
    public ArrayList<Integer> taskTypes;
    public int taskType;
    public BookInfo book;

    /** The task type of the page (1000-1003) when it is one this screen takes. */
    public void handleIntent(Intent intent) {
        // A missing intent or extra reads as 0. That leaves taskType unchanged unless taskTypes
        // holds 0; a null taskTypes never changes it.
        int type = intent == null ? 0 : intent.getIntExtra("task_type", 0);
        if (taskTypes != null && taskTypes.contains(type)) {
            taskType = type;
        }
    }

    /** Fills the screen from the player's state and the reader's answers. */
    public void onViewCreated() {
        if (view == null) {
            return;
        }
        NovelPlayerManager manager = NovelPlayerManager.getInstance();
        TtsPlayer player = TtsPlayer.getInstance();
        view.setChapterName(SharedHelper.dispatch("READER_GET_MSG_CURRENT_CHAPTER_NAME", null));
        view.setTimbreName(SharedHelper.dispatch("READER_GET_MSG_TONE_TEXT", null));
        view.setPreviousEnabled(manager.previousEnabled);
        view.setNextEnabled(manager.nextEnabled);
        view.setProgressMax(player.maxProgress);
        view.setPlayProgress(player.progress);
        // Both times pass player values times 1000 to formatTime, so progress 75 becomes 75000.
        view.setCurrentTime(TtsBridge.formatTime(player.progress * 1000));
        view.setTotalTime(TtsBridge.formatTime(player.maxProgress * 1000));
        view.updatePlayState(manager.playState);
        view.setVipInfo(1, manager.isVip());
        // A null or empty label falls back to the default timer text, the same text openTimer
        // shows when the timer is off.
        view.setTimerText(TextUtils.isEmpty(VoiceTimerState.timerText) ? "定时" : VoiceTimerState.timerText);
        bindBook(VoiceManager.getInstance().bookInfo);
    }

    /** Shows the book's name, cover (when it has one) and shelf state. */
    public void bindBook(BookInfo book) {
        if (view == null || book == null) {
            return;
        }
        this.book = book;
        view.setBookName(book.name);
        if (!TextUtils.isEmpty(book.coverUrl)) {
            view.setBookCover(book.coverUrl);
            view.setBlurBackground(book.coverUrl);
        }
        view.setBookshelfState(BookShelfUtils.isInBookShelf(view.getActivity(), book.bookId));
    }

    /** Plays when paused or stopped, pauses when playing; the reader is told of the new state. */
    public void togglePlay() {
        NovelPlayerManager manager = NovelPlayerManager.getInstance();
        // The state is read before the toggle so the view can animate from the old state. Only
        // PLAYING pauses; any other state plays.
        PlayState previous = manager.playState;
        if (previous == PlayState.PLAYING) {
            TtsPlayer.getInstance().pause();
        } else {
            TtsPlayer.getInstance().play();
        }
        if (view != null) {
            view.playStateChangeAnimation(previous);
            view.updatePlayState(manager.playState);
        }
        // The reader gets isPlaying as "true" or "false", and the message is sent even when no
        // view is attached.
        ReaderMessenger.getInstance().sendMessage("READER_MEG_PLAY_STATUS_CHANGED", String.valueOf(manager.isPlaying()));
    }

    public void playPrevious() {
        TtsPlayer.getInstance().playPrevious();
        refreshChapter();
    }

    public void playNext() {
        TtsPlayer.getInstance().playNext();
        refreshChapter();
    }

    private void refreshChapter() {
        if (view != null) {
            NovelPlayerManager manager = NovelPlayerManager.getInstance();
            view.setChapterName(SharedHelper.dispatch("READER_GET_MSG_CURRENT_CHAPTER_NAME", null));
            view.setPreviousEnabled(manager.previousEnabled);
            view.setNextEnabled(manager.nextEnabled);
        }
    }

    public void openSpeedSetting() {
        ReaderMessenger.getInstance().sendMessage("READER_MSG_SHOW_TTS_SPEED_MENU", null);
    }

    public void openTimbreSetting() {
        ReaderMessenger.getInstance().sendMessage("READER_MSG_SHOW_TONE_MENU", null);
    }

    /** Puts the book on the shelf; a book already there stays. */
    public void handleBookshelf() {
        // Nothing happens without a view or a bound book. A book already on the shelf is never
        // removed, so this control only adds.
        if (view == null || book == null) {
            return;
        }
        Activity activity = view.getActivity();
        if (!BookShelfUtils.isInBookShelf(activity, book.bookId)) {
            BookShelfUtils.addToBookShelf(activity, book.bookId);
        }
        view.setBookshelfState(BookShelfUtils.isInBookShelf(activity, book.bookId));
    }

    /** Moves the sleep timer to its next choice: after that many minutes the reading pauses. */
    public void openTimer() {
        // A pause already posted is removed first, so at most one timer pause is pending on the
        // shared handler.
        Handler handler = TIMER_HANDLER;
        if (VoiceTimerState.pauseTask != null) {
            handler.removeCallbacks(VoiceTimerState.pauseTask);
            VoiceTimerState.pauseTask = null;
        }
        int next = 0;
        // Finds the current minutes among the choices and takes the next, wrapping at the end: 0,
        // 15, 30, 60, then 0 again. A minutes value not in the table leaves next at 0, which turns
        // the timer off.
        for (int i = 0; i < TIMER_MINUTES.length; i++) {
            if (TIMER_MINUTES[i] == VoiceTimerState.minutes) {
                next = TIMER_MINUTES[(i + 1) % TIMER_MINUTES.length];
            }
        }
        VoiceTimerState.minutes = next;
        VoiceTimerState.timerText = next == 0 ? "" : next + "分钟";
        if (next > 0) {
            // The task clears the shared timer state before acting, so a later openTimer starts
            // from 0 and finds nothing to remove.
            VoiceTimerState.pauseTask = () -> {
                VoiceTimerState.minutes = 0;
                VoiceTimerState.timerText = "";
                VoiceTimerState.pauseTask = null;
                // togglePlay is reached only while playing, so it pauses and never starts
                // playback. It also informs the reader and updates the view.
                if (NovelPlayerManager.getInstance().isPlaying()) {
                    togglePlay();
                }
                // view is read when the task runs; after destroy it is null, so no label is set.
                if (view != null) {
                    view.setTimerText("定时");
                }
            };
            // The delay is in ms: 15 minutes gives 15 × 60000 = 900000. The long literal makes the
            // product the long that postDelayed takes.
            handler.postDelayed(VoiceTimerState.pauseTask, next * 60_000L);
        }
        if (view != null) {
            view.setTimerText(next == 0 ? "定时" : VoiceTimerState.timerText);
        }
    }

    /** No membership is sold here: the charge menu is asked for and the VIP row shows the answer. */
    public void openVip() {
        // The VIP row is refreshed as soon as showChargeMenu returns, so it shows membership as
        // known at that moment.
        TtsBridge.showChargeMenu();
        if (view != null) {
            view.setVipInfo(1, NovelPlayerManager.getInstance().isVip());
        }
    }

    /** Back to the reader's text at the place read aloud. */
    public void jumpToCurrentPosition() {
        // The message is sent even without a view; the close follows it.
        ReaderMessenger.getInstance().sendMessage("READER_MSG_GOTO_POSITION", null);
        if (view != null) {
            view.close();
        }
    }

    public void openTextContent() {
        jumpToCurrentPosition();
    }

    /** The catalog is the reader's: the reader is shown at the chapter read aloud. */
    public void openCatalog() {
        jumpToCurrentPosition();
    }

    public void onChapterNameClick() {
        openCatalog();
    }

    public void onBookNameClick() {
        openTextContent();
    }

    public void onBookCoverClick() {
        openTextContent();
    }

    /** The book city is the novel home under the reader: the player closes. */
    public void openBookCity() {
        if (view != null) {
            view.close();
        }
    }

    /** Leaving the screen stores the place read aloud with the reader. */
    public void onPause() {
        ReaderMessenger.getInstance().sendMessage("READER_MSG_STORE_POSITION", null);
    }

    /** The screen goes: the player no longer drives it. */
    public void destroy(Activity activity) {
        NovelPlayerManager manager = NovelPlayerManager.getInstance();
        // playerView is cleared only while it still points at this view, so a newer screen
        // registered there is kept.
        if (manager.playerView == view) {
            manager.playerView = null;
        }
        // From here on, every view call is skipped, including one from a timer pause still
        // pending.
        view = null;
    }
}
