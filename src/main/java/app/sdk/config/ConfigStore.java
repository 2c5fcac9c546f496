/*
 * Receives POST results through a lazily created shared instance, clears the matching key from an
 * in-memory map, and passes each non-null result to the ad config manager.
 */
package app.sdk.config;

import app.sdk.config.net.PostRequestTask;

import app.sdk.config.ad.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigStore implements PostRequestTask.ResultCallback {
    public static ConfigStore instance;
    public Map<String, Object> cache = new HashMap<>();

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    @Override
    public void onJsonResult(JSONObject json, String key) {
        if (this.cache.containsKey(key)) {
            this.cache.remove(key);
        }
        // A null object, which the POST task sends on failure or a nonzero code, is dropped, as is
        // a null key.
        if (json != null && key != null) {
            AdConfigManager.getInstance().onNotify(key, json);
        }
    }

    public void removeEntry(String key) {
    }
}
