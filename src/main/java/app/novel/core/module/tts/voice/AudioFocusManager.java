/*
 * One process-wide AudioFocusState, built when the class loads, that the focus code shares.
 */
package app.novel.core.module.tts.voice;

/**
 * Holds the shared audio focus state.
 */
public class AudioFocusManager {
    public static AudioFocusState state = new AudioFocusState();
}
