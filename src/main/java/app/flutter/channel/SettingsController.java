/*
 * Holds only a callback interface that takes one int result.
 */
package app.flutter.channel;

/**
 * Callback types of the settings' channel calls.
 */
public final class SettingsController {
    public interface IntCallback {
        void onResult(int value);
    }
}
