/*
 * The player contract for the SDK's videos. Set the url, the TextureView to draw on and the frame
 * to size, then prepare or play, and release when done. The listener hears when the player is
 * ready and when play ends.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.view.TextureView;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

public interface IVideoPlayer {

    void setMediaUrl(String url);

    void setVideoTextureView(TextureView view);

    void attachRatioFrameLayout(AspectRatioFrameLayout frame);

    /** Hears the play's ready and end (an IVideoListener also its buffering). */
    void setAudioListener(IAudioListener listener);

    /** Stops hearing the play, if {@code listener} is the one set. */
    void removeAudioListener(IAudioListener listener);

    /** Prepares the media without starting it. */
    void prepare();

    /** Prepares if needed and starts. */
    void play();

    /** Starts again after a pause, or plays. */
    void restart();

    /** Pauses; true if it was playing. */
    boolean pause();

    /**
     * Seeks to positionMs. Before the media is prepared, the shown implementation ignores the
     * call.
     */
    void seekToDefaultPosition(int positionMs);

    /**
     * Returns milliseconds; in the shown implementation this is 0 until the media is prepared.
     */
    long getCurrentPosition();

    /**
     * Returns milliseconds; in the shown implementation this is 0 until the media is prepared.
     */
    long getDuration();

    /** Stops the play and lets the media go; play() starts it again from the start. */
    void stop();

    /**
     * Unlike stop, this also drops the listener.
     */
    void release();
}
