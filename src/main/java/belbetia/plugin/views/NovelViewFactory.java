/*
 * Builds a NovelPlatformView for each Flutter request, taking the ad id from the decoded creation
 * map and remembering the last view it made.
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

public class NovelViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    private Activity activity;
    /**
     * Overwritten on each create and read nowhere else here, so it holds the newest view.
     */
    private NovelPlatformView novelView;
    public NovelViewFactory (BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }
    @NonNull
    @NotNull
    @Override
    public PlatformView create(@NonNull @NotNull Context context, int viewId, @Nullable @org.jetbrains.annotations.Nullable Object args) {
        // args must be a map. Null args throw here.
        Map<String,Object> creationParams = (Map<String, Object>) args;
        // A missing adId key gives null, and a value that is not a String throws
        // ClassCastException.
        String adId = (String) creationParams.get("adId");
        // Each call builds its own view, with its viewId's channel and its adId.
        novelView = new NovelPlatformView(context, activity,messenger, viewId,adId);
        return novelView;
    }

}
