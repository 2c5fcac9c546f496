/*
 * Adapts SettingsController's int callback to a Flutter method-channel result by replying success
 * with the given value on each onResult.
 */
package app.flutter.channel;

import io.flutter.plugin.common.MethodChannel;

/**
 * 转发int数
 */
public final class IntResultForwarder implements SettingsController.IntCallback {
    public final MethodChannel.Result result;

    public IntResultForwarder(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final void onResult(int value) {
        result.success(value);
    }
}
