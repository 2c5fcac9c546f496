/*
 * Singleton with two nudges: syncState copies NovelPlayerManager's play state into the attached
 * screen, and refresh restarts the speech engine.
 */
package app.novel.core.module.tts.voice.source.roles;

import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.core.module.tts.voice.view.ReaderPlayerView;
import app.novel.core.platform.engine.TtsEngine;

/**
 * Keeps the player view in step with playback, and has the speech engine read on with the voice
 * after a role change. (The reader is not told back: its tone menu sent the change.)
 */
public class TtsPlaybackController {

    private static final TtsPlaybackController INSTANCE = new TtsPlaybackController();

    public static TtsPlaybackController getInstance() {
        return INSTANCE;
    }

    public void syncState() {
        NovelPlayerManager manager = NovelPlayerManager.getInstance();
        ReaderPlayerView view = manager.playerView;
        // With no screen attached, the state is not shown until a later call finds one.
        if (view != null) {
            view.updatePlayState(manager.playState);
        }
    }

    public void refresh() {
        TtsEngine engine = TtsEngine.getInstance();
        // A stopped or paused engine stays stopped; only a playing one is stopped and played
        // again.
        if (engine.playing) {
            engine.stop();
            engine.play();
        }
    }
}
