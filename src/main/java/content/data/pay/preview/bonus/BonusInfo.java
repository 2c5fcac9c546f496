/*
 * Parses eagerly in the constructor and keeps the raw text in extra.
 */
package content.data.pay.preview.bonus;

import org.json.JSONObject;

import sdk.novel.core.reader.business.NovelLogger;

/**
 * The whole-book sale bonus, parsed from its JSON; malformed JSON leaves the texts empty.
 */
public class BonusInfo {
    public String extra;
    public String title;
    public String description;
    public String ruleDescription;
    public String buyDescription;
    /** When the sale ends, in seconds since the epoch. */
    public long endTime;

    public BonusInfo(String extra) {
        this.extra = extra;
        try {
            // For a missing key, optString gives an empty string and optLong gives zero. Invalid
            // or null JSON instead leaves every text field null and endTime zero, with the error
            // logged.
            JSONObject json = new JSONObject(extra);
            title = json.optString("title");
            description = json.optString("description");
            ruleDescription = json.optString("ruleDescription");
            buyDescription = json.optString("buyDescription");
            endTime = json.optLong("endTime");
        } catch (Exception e) {
            NovelLogger.error(e.toString());
        }
    }
}
