/*
 * Reads the stored patch info as JSON, falling back to "{}" when no setting is stored.
 */
package ixvetro.core.novel.discovery.shelf.patch;

import org.json.JSONException;
import org.json.JSONObject;

import app.story.loader.AppSettings;

/** The installed patch's info (JSON under "patch/info" of the settings); empty when there is none. */
public final class PatchConfig {
    private PatchConfig() {
    }

    public static JSONObject getPatchInfo() {
        try {
            // Malformed stored text yields an empty object rather than an exception.
            return new JSONObject(AppSettings.getString("patch", "info", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
