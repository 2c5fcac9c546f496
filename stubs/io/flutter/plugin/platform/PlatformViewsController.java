// Stand-in for the Flutter engine (a host program): Dart's side opens and closes platform views through the
// channel "flutter/platform_views" ("create" with id, viewType and encoded params; "dispose" with the id);
// each view is placed in the activity's content.
package io.flutter.plugin.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class PlatformViewsController implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private Activity activity;

    public PlatformViewsController(BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            if ("create".equals(call.method)) {
                int id = call.argument("id");
                String viewType = call.argument("viewType");
                PlatformViewFactory factory = factories.get(viewType);
                if (factory == null || activity == null) {
                    result.error("error", "Trying to create a platform view of unregistered type: " + viewType, null);
                    return;
                }
                byte[] params = call.argument("params");
                Object args = params == null ? null : factory.getCreateArgsCodec().decodeMessage(ByteBuffer.wrap(params));
                PlatformView view = factory.create(activity, id, args);
                views.put(id, view);
                View androidView = view.getView();
                // The view is added over the activity's whole content and any size Dart's side
                // sends is ignored, whereas the engine lays it out inside the Flutter view at the
                // size Dart asks for.
                if (androidView != null && androidView.getParent() == null) {
                    ViewGroup content = activity.findViewById(android.R.id.content);
                    content.addView(androidView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                result.success(id);
            } else if ("dispose".equals(call.method)) {
                PlatformView view = views.remove((Integer) call.arguments);
                if (view != null) {
                    View androidView = view.getView();
                    if (androidView != null && androidView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) androidView.getParent()).removeView(androidView);
                    }
                    view.dispose();
                }
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        for (PlatformView view : views.values()) {
            view.dispose();
        }
        views.clear();
        activity = null;
    }
}
