/*
 * Parses the coupon banner settings from JSON into three public strings.
 */
package sdk.core.novel.story.config;

import org.json.JSONObject;

/**
 * The read-flow coupon banner's settings: its title, text and icon.
 */
public class ReadFlowConfig {
    public String title;
    public String content;
    public String iconUrl;

    /** Null without a title: a banner without one is not shown. */
    public static ReadFlowConfig fromJson(JSONObject json) {
        // A null JSON, or a missing or empty title, gives null. Otherwise a missing content or
        // icon becomes an empty string through optString.
        if (json == null || json.optString("title").isEmpty()) {
            return null;
        }
        ReadFlowConfig config = new ReadFlowConfig();
        config.title = json.optString("title");
        config.content = json.optString("content");
        config.iconUrl = json.optString("icon");
        return config;
    }
}
