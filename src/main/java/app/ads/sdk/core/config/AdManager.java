/*
 * Singleton that records the app id in ad.config.AdManager, then starts a ConfigRequestTask with
 * itself as listener. When the JSON arrives it is stored there, and the platform list read back
 * from that store goes to the callback. Only the callback from the latest init is told, and it
 * hears once per response.
 */
package app.ads.sdk.core.config;

import android.content.Context;

import app.sdk.config.net.ConfigRequestTask;
import app.sdk.config.net.GetRequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the app's ad config (ConfigRequestTask), keeps it in ad.config.AdManager and hands its
 * platform list on; a failed fetch hands on null.
 */
public class AdManager implements GetRequestTask.ResponseListener {
    public static AdManager instance;
    public PlatformsCallback callback;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void init(Context context, String appId, PlatformsCallback callback) {
        this.callback = callback;
        ad.config.AdManager.getInstance().appId = appId;
        new ConfigRequestTask(appId, this).execute();
    }

    @Override
    public void onJsonResult(JSONObject data, String cbKey) {
        // Stays null when the request returned nothing, so the callback still fires and can tell a
        // failed fetch from a loaded one.
        JSONArray platforms = null;
        if (data != null) {
            ad.config.AdManager.getInstance().setConfig(data);
            platforms = ad.config.AdManager.getInstance().getPlatforms();
        }
        if (callback != null) {
            callback.onPlatforms(platforms);
        }
    }

    public interface PlatformsCallback {
        void onPlatforms(JSONArray platforms);
    }
}
