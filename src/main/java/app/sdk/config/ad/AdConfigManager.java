/*
 * A lazily created shared store that maps each request key to its most recent JSON config.
 * onNotify overwrites any earlier entry for the same key.
 */
package app.sdk.config.ad;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the latest config object that ConfigStore hands on for each request key.
 */
public class AdConfigManager {
    public static AdConfigManager instance;
    public Map<String, JSONObject> configs = new HashMap<>();

    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public void onNotify(String key, JSONObject json) {
        // HashMap accepts null, so a null json is stored for that key rather than removing it.
        configs.put(key, json);
    }
}
