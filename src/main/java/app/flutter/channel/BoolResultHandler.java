/*
 * Adapts ReaderController's boolean callback to a Flutter method-channel result by replying
 * success with the received value on each onSuccess.
 */
package app.flutter.channel;

import io.flutter.plugin.common.MethodChannel;

/**
 * 布尔结果适配
 */
public final class BoolResultHandler implements ReaderController.BoolCallback {
    public final MethodChannel.Result result;

    public BoolResultHandler(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final void onSuccess(boolean b) {
        result.success(b);
    }
}
