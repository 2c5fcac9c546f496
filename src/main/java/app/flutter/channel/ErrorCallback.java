/*
 * Functional callback that reports a failure as an error code plus message.
 */
package app.flutter.channel;

/**
 * 错误码回调
 */
@FunctionalInterface
public interface ErrorCallback {
    void onError(String errorCode, String errorMessage);
}
