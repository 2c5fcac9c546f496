/*
 * Builds one BannerPlatformView for each Flutter request, using the messenger and activity given
 * at construction and the creation parameters decoded by StandardMessageCodec.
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

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public class BannerViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    private Activity activity;

    public BannerViewFactory (BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }
    @NonNull
    @NotNull
    @Override
    public PlatformView create(@NonNull @NotNull Context context, int viewId, @Nullable @org.jetbrains.annotations.Nullable Object args) {
        // args must be a map with adId, width and height. Null args, or a missing width or height,
        // throw before any view is built.
        Map<String,Object> creationParams = (Map<String, Object>) args;

        String adId = (String) creationParams.get("adId");
        // Dart doubles arrive as Double, so an integer width fails this cast. The value is later
        // truncated, e.g. 320.7 becomes 320.
        float width = ((Double) creationParams.get("width")) .floatValue();
        float height = ((Double) creationParams.get("height")) .floatValue();

        return new BannerPlatformView(context, activity,messenger, viewId,adId,(int) width, (int) height);
    }
}
