/*
 * Keeps one ad's identity and a single latest event, and toParams turns them into a string map for
 * sending.
 */
package ad.event;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad's event log: who (app id, position, platform, ad id, user) and the last event recorded,
 * which AdLogUploader sends.
 */
public class AdLog {
    public String appId;
    public String posId;
    public String adType;
    public String platform;
    public String adId;
    public String userId;
    public String event;
    public String message;
    public int price;

    public AdLog(String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public void recordEvent(String event, String message) {
        // Overwrites the previous event and message; only the latest pair is kept.
        this.event = event;
        this.message = message;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Map<String, String> toParams() {
        // Unset fields go in as null values. The price goes in as text, "0" if it was never set.
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("posId", posId);
        params.put("adType", adType);
        params.put("platform", platform);
        params.put("adId", adId);
        params.put("userId", userId);
        params.put("event", event);
        params.put("message", message);
        params.put("price", String.valueOf(price));
        return params;
    }
}
