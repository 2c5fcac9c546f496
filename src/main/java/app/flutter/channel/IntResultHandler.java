/*
 * Adapts ReaderController's int callback to a Flutter method-channel result by replying success
 * with the received value on each onResult.
 */
package app.flutter.channel;

import io.flutter.plugin.common.MethodChannel;

/**
 * int结果适配
 */
public final class IntResultHandler implements ReaderController.IntCallback {
    public final MethodChannel.Result result;

    public IntResultHandler(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final void onResult(int i) {
        result.success(i);
    }
}
