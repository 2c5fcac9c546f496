/*
 * Receives notice that the player has started and, later, its end code.
 */
package com.meltara.speech.voicereadsdk.media.audio;

public interface IAudioListener {

    void playReady();

    void playEnd(int code);
}
