/*
 * Mutable holder, with no locking, for the focus flag, the audio manager and its focus listener.
 */
package app.novel.core.module.tts.voice;

import android.media.AudioManager;

/**
 * Audio focus held for voice playback.
 */
public class AudioFocusState {
    public boolean focused;
    public AudioManager audioManager;
    public AudioFocusListener listener;
}
