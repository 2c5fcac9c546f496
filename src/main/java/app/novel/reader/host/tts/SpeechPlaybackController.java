/*
 * A singleton keeps the controls' state. It is set directly, or replaced by refresh with
 * PlaybackStateManager's current state, which overwrites any earlier value.
 */
package app.novel.reader.host.tts;

/**
 * The read-aloud controls' state (3 is stopped); a refresh takes the player's state.
 */
public final class SpeechPlaybackController {
    private static final SpeechPlaybackController INSTANCE = new SpeechPlaybackController();

    public int state = 3;

    public static SpeechPlaybackController getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void refresh() {
        state = PlaybackStateManager.getInstance().state;
    }
}
