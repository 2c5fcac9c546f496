package com.meltara.speech.voicereadsdk.component.media.video;

import android.view.TextureView;

import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

public interface IVideoPlayer {

    void setMediaUrl(String url);

    void setVideoTextureView(TextureView view);

    void attachRatioFrameLayout(AspectRatioFrameLayout frame);

    void setAudioListener(IVideoListener listener);

    /** Prepares the media without starting it. */
    void prepare();

    /** Prepares if needed and starts. */
    void play();

    /** Starts again after a pause, or plays. */
    void restart();

    /** Pauses; true if it was playing. */
    boolean pause();

    void seekToDefaultPosition(int positionMs);

    long getCurrentPosition();

    long getDuration();

    void release();
}
