/*
 * Holds two callback interfaces, one taking a boolean result and one an int result.
 */
package app.flutter.channel;

/**
 * Callback types of the reader's channel calls.
 */
public final class ReaderController {
    public interface BoolCallback {
        void onSuccess(boolean value);
    }

    public interface IntCallback {
        void onResult(int value);
    }
}
