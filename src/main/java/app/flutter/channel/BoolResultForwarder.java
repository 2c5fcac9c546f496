/*
 * Adapts BottomBarController's boolean callback to a Flutter method-channel result by replying
 * success with the given value on each onSuccess.
 */
package app.flutter.channel;

import io.flutter.plugin.common.MethodChannel;

/**
 * 转发bool值返回
 */
public final class BoolResultForwarder implements BottomBarController.BoolCallback {
    public final MethodChannel.Result result;

    public BoolResultForwarder(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final void onSuccess(boolean value) {
        result.success(value);
    }
}
