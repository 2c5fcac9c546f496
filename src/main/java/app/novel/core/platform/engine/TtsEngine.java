package app.novel.core.platform.engine;

/**
 * The speech engine's play state. The text it reads comes from the reader's voice commands, which
 * are not part of this build.
 */
public class TtsEngine {

    private static final TtsEngine INSTANCE = new TtsEngine();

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
