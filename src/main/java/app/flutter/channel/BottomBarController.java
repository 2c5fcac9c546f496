/*
 * Holds only a callback interface that takes one boolean result.
 */
package app.flutter.channel;

/**
 * Callback types of the bottom bar's channel calls.
 */
public final class BottomBarController {
    public interface BoolCallback {
        void onSuccess(boolean value);
    }
}
