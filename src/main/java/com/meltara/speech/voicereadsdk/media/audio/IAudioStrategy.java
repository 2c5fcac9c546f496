/*
 * Audio player contract; AudioPlayManager returns codes 0, MediaPlayer "what", or -1 to playEnd.
 */
package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;

/**
 * Plays one audio at a time.
 */
public interface IAudioStrategy {

    void setAudioListener(IAudioListener listener);

    void play(String path);

    long getDuration();

    void release(Context context);
}
