/*
 * Callback surface that the player pushes progress, times, play state, button states and voice
 * name into. The abstract methods are what every implementation must provide, and the defaults
 * cover a view without a full screen.
 */
package app.novel.core.module.tts.voice.view;

import android.app.Activity;

import sdk.core.novel.reader.tts.player.presenter.VoicePlayerPresenter;
import vendor.core.novel.business.player.state.PlayState;

/**
 * The voice player screen as the player drives it.
 */
public interface ReaderPlayerView {
    void setPlayProgress(int progress);

    void setProgressMax(int max);

    void updateSeekTip(int progress, int max, String time);

    void setCurrentTime(String text);

    void setTotalTime(String text);

    void updatePlayState(PlayState state);

    void setPreviousEnabled(boolean enabled);

    void setNextEnabled(boolean enabled);

    void setTimbreName(String text);

    // The screen's other parts; a view without them (the float menu's) leaves them as they are.

    default void setPresenter(VoicePlayerPresenter presenter) {
    }

    default void setBookCover(String url) {
    }

    default void setBlurBackground(String url) {
    }

    default void setBookName(String bookName) {
    }

    default void setChapterName(String chapterName) {
    }

    default void setBookshelfState(boolean added) {
    }

    default void showCurrentPosition(String content) {
    }

    default void setTimerText(String time) {
    }

    default void playStateChangeAnimation(PlayState previousState) {
    }

    default void setVipInfo(int vipType, boolean isOpenVipSuccess) {
    }

    /**
     * The default does nothing, so closing a view that lacks a screen has no effect.
     */
    default void close() {
    }

    /**
     * Defaults to null, so callers must cope with a view that has no activity.
     */
    default Activity getActivity() {
        return null;
    }
}
