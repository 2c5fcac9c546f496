/*
 * Handles audio focus changes for voice playback: a permanent loss marks the shared state
 * unfocused and pauses the player.
 */
package app.novel.core.module.tts.voice;

import android.media.AudioManager;

import app.novel.tts.control.player.TtsPlayer;

/**
 * Pauses voice playback when another app takes the audio focus.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusState state;

    public AudioFocusListener(AudioFocusState state, Object unused) {
        this.state = state;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient losses and focus gains change nothing here.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            state.focused = false;
            TtsPlayer.getInstance().pause();
        }
    }
}
