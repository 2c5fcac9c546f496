/*
 * Opens the private "speech_voice_sdk" preferences through the SDK's stored context; that context
 * must already be set, or the call throws.
 */
package app.speech.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * The voice-read SDK's own preferences.
 */
public class PrefsStore {

    public static SharedPreferences getPreferences() {
        return SpeechVoiceSdk.getAdManger().getContext().getSharedPreferences("speech_voice_sdk", Context.MODE_PRIVATE);
    }
}
