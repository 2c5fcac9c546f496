/*
 * Carries the TtsPlayer into the ReaderEventListener its constructor subscribes.
 */
package app.novel.tts.control.player;

public class PlayerHolder {
    public final TtsPlayer player;

    public PlayerHolder(TtsPlayer player) {
        this.player = player;
    }
}
