/*
 * Holds the ad-free authorization built from a server JSON object. parse fills state, desc and
 * remainTime, and leaves fromThirdParty at false.
 */
package sdk.novel.core.util.auth;

/**
 * The reader's ad-free authorization: its rule text and the time it has left (0 when none).
 */
public class AuthStatus {
    public String desc;
    public int remainTime;
    /** 1 when the authorization is granted. */
    public int state;
    /** Whether the book comes from the third-party content source (the answer's "bookData"). */
    public boolean fromThirdParty;

    /** The authorization of a "noadauth" answer object ("state", "desc", "remainTime"); null when it has no state. */
    public static AuthStatus parse(org.json.JSONObject json) {
        if (json == null || !json.has("state")) {
            return null;
        }
        AuthStatus status = new AuthStatus();
        // Only "state" is required. A missing "desc" gives an empty string and a missing
        // "remainTime" gives 0, so TimeFormatUtil.hasValidAuth treats such a status as expired.
        status.state = json.optInt("state");
        status.desc = json.optString("desc");
        status.remainTime = json.optInt("remainTime");
        return status;
    }
}
