/*
 * One shared instance passes pay-panel events to the static TtsPlayer instance, which it pauses.
 * The manager keeps no state of its own.
 */
package shell.core.novel.module.reader.tts;

import app.novel.tts.control.player.TtsPlayer;

/**
 * The reader's text-to-speech side as the pay panels see it: when the pay flow takes over (a buy or
 * login tap), the reading aloud pauses.
 */
public final class ReaderTtsManager {
    private static final ReaderTtsManager INSTANCE = new ReaderTtsManager();

    public static ReaderTtsManager getInstance() {
        return INSTANCE;
    }

    /** Pauses the player if one is running; nothing is started for it. */
    public void onPayEvent() {
        // Read once into a local so that the null check and the pause act on the same player, even
        // if the static field changes between them.
        TtsPlayer player = TtsPlayer.instance;
        if (player != null) {
            player.pause();
        }
    }
}
