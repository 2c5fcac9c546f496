/*
 * Callback that receives a device identifier once it has been fetched.
 */
package app.sdk.config;

public interface IdCallback {
    void onIdReady(String str);
}
