/*
 * Answers page queries for configuration and user data. Ad ids and request parameters come from
 * the AdManager singleton, and the user comes from the object passed to init; each result goes
 * back as a string, JSON where it is a map. initSDK only logs.
 */
package sdk.ad.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.util.Map;

import ad.config.AdManager;

public class JsSdkBridge extends JsBridgeBase {
    public static final String TAG = "c";

    public JsSdkBridge() {
    }

    @JavascriptInterface
    public String getAdId(String adName) {
        // Returns whatever AdManager maps adName to; this bridge adds no fallback.
        return AdManager.getInstance().getAdIdByType(adName);
    }

    @JavascriptInterface
    public String getConfig() {
        // The parameter map becomes a flat JSON object whose keys are the map's keys.
        Map<String, String> params = AdManager.getInstance().buildRequestParams();
        return new JSONObject(params).toString();
    }

    @JavascriptInterface
    public String getUser() {
        // Returns "{}" when init was given a null user, so the page always receives valid JSON.
        return jsCallback != null ? new JSONObject(jsCallback.toMap()).toString() : "{}";
    }

    @JavascriptInterface
    public void initSDK(String params) {
        // Accepts parameters from the page but only writes a log line.
        Log.i(TAG, "initSDK");
    }

}
