/*
 * Singleton flag for whether the speech engine is playing. play raises it, and pause, stop and
 * handlePausePlaying all lower it without any other work.
 */
package app.novel.core.platform.engine;

/**
 * The speech engine's play state. The text it reads is the reader's, sentence by sentence, as the
 * host's speech service hands it on.
 */
public class TtsEngine {

    private static final TtsEngine INSTANCE = new TtsEngine();

    /**
     * Read by TtsPlaybackController.refresh to decide whether to restart.
     */
    public boolean playing;

    public static TtsEngine getInstance() {
        return INSTANCE;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    /** Playing was paused from outside (such as a lost audio focus): the engine stops reading. */
    public void handlePausePlaying() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }
}
