/*
 * Initializes SpeechVoiceSdk from the appId and appKey in the config, with debug and toast output
 * turned off, and reports whether the init call was made.
 */
package ad.adapter.voice;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

public class VoiceSdkInitAdapter extends AdContextHolder {
    public VoiceSdkInitAdapter(Context context, JSONObject jSONObject) {
        super(context, jSONObject);
    }

    @Override
    public boolean init() {
        if (this.adData != null && getContext() != null) {
            try {
                // A missing appId or appKey makes getString throw, so init returns false without
                // calling the SDK.
                String string = this.adData.getString("appId");
                String string2 = this.adData.getString("appKey");
                String str = "SjjmVoliceSdkInitAdapter.appid=" + string;
                if (string != null) {
                    SpeechVoiceSdk.init(getContext(),
                            new VoiceConfig.Builder()
                                    .appId(string)
                                    .appSecret(string2)
                                    .debug(false)
                                    .showToast(false)
                                    .build());
                    // True only means that SpeechVoiceSdk.init returned without throwing.
                    return true;
                }
            } catch (Throwable unused) {
            }
        }
        return false;
    }
}
