/*
 * A singleton holds the player's numeric state, which starts at 3, and a separate playing flag.
 * The two are set by separate calls and neither is derived from the other.
 */
package app.novel.reader.host.tts;

/**
 * The read-aloud player's state as the reader keeps it (3 is stopped).
 */
public final class PlaybackStateManager {
    private static final PlaybackStateManager INSTANCE = new PlaybackStateManager();

    public int state = 3;
    public boolean playing;

    public static PlaybackStateManager getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
