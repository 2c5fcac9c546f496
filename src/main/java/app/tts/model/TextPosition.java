/*
 * Marks where a content item sits by group, content and section ids plus a character range. It is
 * serialized under short keys, with the range split into "range.loc" and "range.len".
 */
package app.tts.model;

import org.json.JSONObject;

public class TextPosition {
    public String groupId;
    public String contentId;
    public int sectionId;
    public int rangeLocation;
    public int rangeLength;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", this.groupId);
            json.put("cid", this.contentId);
            json.put("sid", this.sectionId);
            json.put("range.len", this.rangeLength);
            json.put("range.loc", this.rangeLocation);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
