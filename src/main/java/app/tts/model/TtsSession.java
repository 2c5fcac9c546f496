package app.tts.model;

/**
 * Holds only a mutable integer state; nothing shown here assigns or reads it.
 */
public class TtsSession {
    public int state;
}
