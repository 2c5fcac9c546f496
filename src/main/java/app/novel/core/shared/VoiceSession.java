/*
 * Global static mode and callback for the voice session, with no synchronization.
 */
package app.novel.core.shared;

import app.novel.core.module.tts.voice.source.TtsCallbackWrapper;

/**
 * The current voice session: mode 1 plays a recorded-voice source.
 */
public class VoiceSession {
    public static int mode;
    public static TtsCallbackWrapper callback;
}
