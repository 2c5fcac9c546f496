/*
 * Adds onPlayBuffering to the audio listener's callbacks. The shown player sends it only to
 * listeners of this type.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

public interface IVideoListener extends com.meltara.speech.voicereadsdk.media.audio.IAudioListener {

    void playReady();

    void onPlayBuffering();

    /** The play ended: 0 at its end, else the player's error code. */
    void playEnd(int errorCode);
}
