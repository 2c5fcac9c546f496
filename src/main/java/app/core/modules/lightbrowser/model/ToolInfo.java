/*
 * Parsed description of one toolbar tool: fromJson copies string fields from a tool object, and
 * from its nested data object when there is one.
 */
package app.core.modules.lightbrowser.model;

import org.json.JSONObject;

/**
 * One tool of the light browser's toolbar as a page gives it ({@code toolbaricons}: {@code {"toolids":[...]}}).
 */
public class ToolInfo {
    public String id;
    public String visible;
    public String enable;
    public String eventName;
    public String animate;
    /**
     * Null when the JSON has no data object.
     */
    public Data data;

    public static class Data {
        public String num;
        public String topicId;
        public String parentId;
        public String content;
        public String contentColor;
        public String imageUrl;
        public String commentConf;
        public String source;
        public String text;
    }

    public static ToolInfo fromJson(JSONObject json) {
        ToolInfo info = new ToolInfo();
        // optString gives "" for a missing key and the text form of any other value: {"visible":1}
        // yields "1".
        info.id = json.optString("id");
        info.visible = json.optString("visible");
        info.enable = json.optString("enable");
        info.eventName = json.optString("eventName");
        info.animate = json.optString("animate");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            info.data = new Data();
            info.data.num = data.optString("num");
            // The JSON keys use snake_case, so topic_id fills topicId, and the other two-word
            // fields map the same way.
            info.data.topicId = data.optString("topic_id");
            info.data.parentId = data.optString("parent_id");
            info.data.content = data.optString("content");
            info.data.contentColor = data.optString("content_color");
            info.data.imageUrl = data.optString("image_url");
            info.data.commentConf = data.optString("comment_conf");
            info.data.source = data.optString("source");
            info.data.text = data.optString("text");
        }
        return info;
    }
}
