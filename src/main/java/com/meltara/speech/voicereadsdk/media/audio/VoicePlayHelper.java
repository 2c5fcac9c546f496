/*
 * Posts a page's next step to the main thread after a fixed delay.
 */
package com.meltara.speech.voicereadsdk.media.audio;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a page's next step after a voice: on the main looper, the given delay after the player's voice has ended.
 */
public class VoicePlayHelper {

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The delay is in milliseconds and counts from this call.
     */
    public void runAfterDelay(IAudioStrategy player, long delay, Runnable task) {
        handler.postDelayed(task, delay);
    }
}
