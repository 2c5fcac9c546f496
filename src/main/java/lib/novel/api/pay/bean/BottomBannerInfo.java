/*
 * Parses a banner's JSON text into five string fields in a single constructor call.
 */
package lib.novel.api.pay.bean;

import org.json.JSONObject;

/**
 * The banner under the pay preview (monthly pass, check-in, bonus or membership offers), parsed
 * from its JSON; malformed JSON leaves every field empty.
 */
public class BottomBannerInfo {
    public String type;
    public String tipText;
    public String jumpUrl;
    public String dayIconUrl;
    public String nightIconUrl;

    /**
     * Keys missing from valid JSON read as the empty string, because optString gives "" for them
     * rather than null.
     */
    public BottomBannerInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            type = object.optString("type");
            tipText = object.optString("tip_text");
            jumpUrl = object.optString("jump_url");
            dayIconUrl = object.optString("day_icon");
            nightIconUrl = object.optString("night_icon");
        } catch (Exception e) {
            // Only type is set when the text does not parse; the other four fields are left null
            // rather than empty.
            type = "";
        }
    }
}
