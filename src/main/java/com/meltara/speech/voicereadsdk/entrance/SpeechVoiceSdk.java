/*
 * Entry point that stores the app's settings in the shared manager and hands that same manager
 * back to callers.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * The voice-read SDK's entry: init once with the app's settings, then load and show ads through the manager.
 */
public class SpeechVoiceSdk {

    public static void init(Context context, VoiceConfig config) {
        SpeechVoiceManager manager = SpeechVoiceManager.getVoiceManager();
        // Only the application context is kept, so an Activity passed here is not held by the
        // singleton. Calling init again replaces both values.
        manager.context = context.getApplicationContext();
        manager.voiceConfig = config;
    }

    public static SpeechVoiceManager getAdManger() {
        return SpeechVoiceManager.getVoiceManager();
    }
}
