package app.novel.core.module.tts.voice.source.roles;

import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.core.module.tts.voice.view.ReaderPlayerView;
import app.novel.tts.control.ReaderMessenger;

/**
 * Keeps the player view in step with playback, and has the reader reload the speech data after a
 * role change.
 */
public class TtsPlaybackController {

    private static final TtsPlaybackController INSTANCE = new TtsPlaybackController();

    public static TtsPlaybackController getInstance() {
        return INSTANCE;
    }

    public void syncState() {
        NovelPlayerManager manager = NovelPlayerManager.getInstance();
        ReaderPlayerView view = manager.playerView;
        if (view != null) {
            view.updatePlayState(manager.playState);
        }
    }

    public void refresh() {
        ReaderMessenger.getInstance().notifySynthesizerChanged(true);
    }
}
