/*
 * Holds the speech engine choice and its voice settings, which toJson writes with a "ttsengine_"
 * prefix on every key except "pid". The constructor ignores its ReaderConfig argument, so all
 * fields start unset.
 */
package app.tts.model;

import org.json.JSONObject;

public class TtsEngineConfig {
    public String type;
    public String pid;
    public int speaker;
    public String modelId;
    public int pitch;
    public int speed;
    public TtsEngineConfig(ReaderConfig config) {

    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pid", this.pid);
            json.put("ttsengine_type", this.type);
            json.put("ttsengine_speaker", this.speaker);
            json.put("ttsengine_modelId", this.modelId);
            json.put("ttsengine_pitch", this.pitch);
            json.put("ttsengine_speed", this.speed);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
