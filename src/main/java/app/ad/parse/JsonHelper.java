/*
 * Lenient getters over org.json objects. Each returns the value only when the key is present and
 * convertible, and otherwise returns a default, so callers never see a JSONException. The shorter
 * overloads delegate with null or false as the default.
 */
package app.ad.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public String getStringFrom(JSONObject jsonObject, String key) {
        return getStringFrom(jsonObject, key, null);
    }

    public String getStringFrom(JSONObject jsonObject, String key, String defaultValue) {
        try {
            // has() covers absent keys; a present value of the wrong kind makes getString throw,
            // and that is swallowed so the default comes back.
            if (jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
        }
        return defaultValue;
    }

    public boolean getBooleanFrom(JSONObject jsonObject, String key) {
        return getBooleanFrom(jsonObject, key, false);
    }

    public boolean getBooleanFrom(JSONObject jsonObject, String key, boolean defaultValue) {
        try {
            if (jsonObject.has(key)) {
                // org.json also accepts the strings "true" and "false" here, ignoring case.
                return jsonObject.getBoolean(key);
            }
        } catch (JSONException e) {
        }
        return defaultValue;
    }

    public int getIntFrom(JSONObject jsonObject, String key, int defaultValue) {
        try {
            if (jsonObject.has(key)) {
                // getInt coerces numbers and numeric strings, truncating, so 3.9 yields 3.
                return jsonObject.getInt(key);
            }
        } catch (JSONException e) {
        }
        return defaultValue;
    }

    public JSONObject getJSONObjectFrom(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getJSONObject(key);
            }
        } catch (JSONException e) {
        }
        // The object and array getters take no default and return null, so callers must null-check
        // the result.
        return null;
    }

    public JSONArray getJSONArrayFrom(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getJSONArray(key);
            }
        } catch (JSONException e) {
        }
        return null;
    }
}
