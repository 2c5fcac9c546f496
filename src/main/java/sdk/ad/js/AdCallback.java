/*
 * Receives a named ad event with one string payload. JsAdBridge forwards it to the page script.
 */
package sdk.ad.js;

public interface AdCallback {

    void onAdEvent(String event, String data);
}
