/*
 * Singleton that reports whether a recorded-voice entity has been set; callers store entity
 * directly, and prepare then checks it.
 */
package app.novel.core.module.tts.voice.source;

import java.io.Serializable;

/**
 * The recorded-voice source of the current book, when it has one; without it the reader's text is
 * read by the speech engine.
 */
public class VoiceSourceManager {

    private static final VoiceSourceManager INSTANCE = new VoiceSourceManager();

    public Serializable entity;

    public static VoiceSourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when a recorded-voice source is there to play.
     *
     * @param fromReader whether the reader asked for it
     */
    public boolean prepare(boolean fromReader) {
        // No loading happens here: the answer is just whether entity is non-null.
        return entity != null;
    }
}
