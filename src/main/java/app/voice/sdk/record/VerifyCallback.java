/*
 * For an uploaded recording, onVerifyStart comes first, then exactly one of onFailed, onRejected
 * or onVerified.
 */
package app.voice.sdk.record;

/**
 * Steps of verifying a reading.
 */
public interface VerifyCallback {

    void onVerifyStart();

    void onFailed(int code);

    void onRejected(int code);

    /** The reading matched; audioPath is the local recording, or null when nothing was recorded. */
    void onVerified(String audioPath);
}
