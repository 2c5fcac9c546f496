/*
 * Creates the content-feed platform view, but builds it only once per factory and returns that
 * same instance for every later request.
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

public class ContentListViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;
    private Activity activity;
    /**
     * Cached view. Once it is set, later create calls ignore their viewId and adId, so the event
     * channel keeps the first viewId. For example, after requests with ids 0 and then 1, both get
     * the view listening on contentlist_event_0.
     */
    private ContentListPlatformView contentView;
    public ContentListViewFactory (BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }
    @NonNull
    @NotNull
    @Override
    public PlatformView create(@NonNull @NotNull Context context, int viewId, @Nullable @org.jetbrains.annotations.Nullable Object args) {
        Map<String,Object> creationParams = (Map<String, Object>) args;
        // adId becomes the content id of the view. Null args throw on the next get.
        String adId = (String) creationParams.get("adId");
        if(contentView == null){
            contentView = new ContentListPlatformView(context, activity,messenger, viewId,adId);
        }
        return contentView;
    }
}
