package app.tts;

import org.json.JSONException;
import org.json.JSONObject;

import app.tts.control.VoiceMessageBuilder;
import reader.model.settings.ReaderSettings;

/**
 * The reader side of read-aloud: hands changed voice settings to the player.
 */
public class TtsManager {
    private static TtsManager instance;

    public static synchronized TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
        }
        return instance;
    }

    /** Sends the saved speed to the player, which reads on with it. */
    public void refresh() {
        JSONObject settings = new JSONObject();
        try {
            settings.put("speed", ReaderSettings.getSpeed());
        } catch (JSONException e) {
            return;
        }
        VoiceMessageBuilder.getInstance().voiceSettingsChangeMessage(settings.toString());
    }
}
