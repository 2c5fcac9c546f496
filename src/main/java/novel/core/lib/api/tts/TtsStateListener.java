package novel.core.lib.api.tts;

/** The reader's listener on a read-aloud engine (offline or player), kept by that engine's holder. */
public interface TtsStateListener {
}
