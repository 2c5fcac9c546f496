package app.tts.model;

/**
 * The reader's read-aloud session: state 1 once reading aloud started, 0 when it ended.
 */
public class TtsSession {
    public int state;

    private static final TtsSession INSTANCE = new TtsSession();

    public static TtsSession getInstance() {
        return INSTANCE;
    }

    public void start() {
        state = 1;
    }
}
