/*
 * parsedKey starts as the constructor's key, and parse may overwrite it with the JSON's "cid".
 */
package shell.reader.sdk.extra;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a book's extra JSON for the chapter id ("cid") it names; without one the key it was made with stays. */
public class ExtraParser {
    public String parsedKey;

    public ExtraParser(String key, String url, int index, String name, String extra) {
        this.parsedKey = key;
    }

    public void parse(String json) {
        // Null or empty input leaves parsedKey as it is.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // optString falls back to the current parsedKey when "cid" is absent, and non-JSON
            // input is caught and ignored. For example, {"cid":"12"} sets "12" and {} keeps the
            // key.
            parsedKey = new JSONObject(json).optString("cid", parsedKey);
        } catch (JSONException e) {
            // not JSON: nothing to read
        }
    }
}
