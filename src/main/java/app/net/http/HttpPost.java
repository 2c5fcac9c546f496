/*
 * Sends a JSON body with POST through HttpRequest's worker-thread send and main-thread delivery; a
 * null object is sent as the empty JSON object "{}".
 */
package app.net.http;

import org.json.JSONObject;

/**
 * A JSON POST to the ad server, answered like HttpRequest.
 */
public class HttpPost extends HttpRequest {

    public HttpPost(HttpCallback callback) {
        super(callback);
    }

    @Override
    public HttpPost setMethod(int method) {
        super.setMethod(method);
        return this;
    }

    public void post(String url, JSONObject json) {
        send("POST", url, json == null ? "{}" : json.toString());
    }
}
