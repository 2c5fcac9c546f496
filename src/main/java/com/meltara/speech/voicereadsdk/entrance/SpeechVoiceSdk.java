package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * The voice-read SDK's entry: started with the app's context and its VoiceConfig.
 */
public class SpeechVoiceSdk {
    public static Context context;
    public static VoiceConfig voiceConfig;

    public static void init(Context context, VoiceConfig config) {
        SpeechVoiceSdk.context = context.getApplicationContext();
        SpeechVoiceSdk.voiceConfig = config;
    }
}
