/*
 * Groups per-chapter reader and read-aloud switches with a nested TtsEngineConfig, and turns them
 * into a JSONObject whose keys mix camelCase, snake_case and one constant-style name. Defaults are
 * zero, false or null, except shouldRemoveHover, which starts true.
 */
package app.tts.model;

import org.json.JSONObject;

public class ReaderConfig {
    public String streamVersion;
    public int paragraphCount;
    public String iconImageUrl;
    public int letterCount;
    public TtsEngineConfig ttsEngine = new TtsEngineConfig(this);
    public boolean checkModel;
    public boolean isNewEntity;
    public boolean useNotifications;
    public boolean useTtsUi;
    public boolean shouldRemoveHover = true;
    public boolean useTtsBgMusic;
    public String contentSplitStrategy;
    public boolean requestFocus;

    /**
     * Keeps no reference to the chapter, so a new instance holds only the field defaults.
     */
    public ReaderConfig(ChapterInfo chapter) {
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("letterCount", letterCount);
            // With org.json, putting a null value removes the key, so unset strings are left out
            // of the output.
            json.put("iconImageUrl", iconImageUrl);
            json.put("paragraphCount", paragraphCount);
            // The engine settings are nested as their own object under "engine" rather than
            // flattened into this one.
            json.put("engine", this.ttsEngine.toJson());
            json.put("check_model", this.checkModel);
            json.put("is_new_entity", this.isNewEntity);
            json.put("use_tts_ui", this.useTtsUi);
            json.put("stream_version", streamVersion);
            json.put("should_remove_hover", this.shouldRemoveHover);
            json.put("use_tts_bgmusic", this.useTtsBgMusic);
            json.put("use_notifications", this.useNotifications);
            json.put("request_focus", this.requestFocus);
            json.put("KEY_CONTENT_SPLIT_STRATEGY", this.contentSplitStrategy);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
