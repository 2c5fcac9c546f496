/*
 * Filled from a JSON object. Every field stays a string, so the caller must parse a numeric value.
 */
package ext.shared.feature.reward.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The reward a video grants, as the chapter tail's reward text offers it: the text, and its type
 * ("time": value seconds without ads, "chapter": value chapters).
 */
public class JiliTextData implements Serializable {
    public String text;
    public String type;
    public String value;

    public JiliTextData(JSONObject json) {
        // optString gives an empty string, not null, for a missing key.
        this.text = json.optString("text");
        this.type = json.optString("type");
        this.value = json.optString("value");
    }
}
