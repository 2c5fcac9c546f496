/*
 * Keeps the two fields read once from a parsed server answer.
 */
package sdk.core.novel.story.net.request;

import org.json.JSONObject;

/** A novel server answer: its error number ("errno", 0 for none) and its "data" object (null when absent). */
public class NetResponse {
    public final int errno;
    public final JSONObject data;

    public NetResponse(JSONObject answer) {
        // A missing or non-numeric "errno" reads as 0, the same as no error.
        errno = answer.optInt("errno");
        data = answer.optJSONObject("data");
    }
}
