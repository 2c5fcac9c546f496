package app.novel.core.module.tts.voice.view;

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
}
