/*
 * Delayed step of voice start: when run, it switches the player view to PLAYING if a view exists
 * at that moment.
 */
package app.novel.tts.control;

import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.core.module.tts.voice.view.ReaderPlayerView;
import vendor.core.novel.business.player.state.PlayState;

public class ResumePlayingTask implements Runnable {

    public ResumePlayingTask(ReaderMessageHandler messageHandler) {
    }

    @Override
    public void run() {
        ReaderPlayerView view = NovelPlayerManager.getInstance().playerView;
        if (view != null) {
            view.updatePlayState(PlayState.PLAYING);
        }
    }
}
