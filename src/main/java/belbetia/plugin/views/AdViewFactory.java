/*
 * Turns Flutter's requests for a platform view into a new SplashPlatformView each time, passing on
 * the messenger and activity the factory was built with, plus the request's view id and creation
 * arguments.
 */
package belbetia.plugin.views;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Builds a new SplashPlatformView for each viewId; the view answers on its own
 * "flutter_belbetia_plugin/ADView_" + viewId channel and loads its ad on a "load" call.
 */
public class AdViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    private final Activity activity;

    public AdViewFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @NonNull
    @Override
    public PlatformView create(@NonNull Context context, int viewId, @Nullable Object args) {
        // The unchecked cast lets null through, but creation arguments of any type other than a
        // map throw ClassCastException here.
        return new SplashPlatformView(context, activity, messenger, viewId, (Map<String, Object>) args);
    }
}
