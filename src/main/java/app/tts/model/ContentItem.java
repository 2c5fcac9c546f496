/*
 * One content entry of a chapter, serialized with its index, type and data.
 */
package app.tts.model;

import org.json.JSONObject;

public class ContentItem {

    public int index;

    public String type;

    public String data;

    public boolean hasTextPos;

    public TextPosition textPos;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("index", index);
            json.put("type", type);
            json.put("data", data);
            // The "text_pos" key is written only when hasTextPos is set, and textPos must then be
            // non-null.
            if (hasTextPos) {
                json.put("text_pos", textPos.toJson());
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
