/*
 * Carries a VoiceSourceManager reference for the voice session; it adds no behavior.
 */
package app.novel.core.module.tts.voice.source;

/**
 * The voice session's callback into the recorded-voice source.
 */
public class TtsCallbackWrapper {
    public final VoiceSourceManager source;

    public TtsCallbackWrapper(VoiceSourceManager source) {
        this.source = source;
    }
}
