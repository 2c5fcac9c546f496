// Stand-in for the Flutter engine (a host program): no Dart VM and no renderer; it holds the messenger, the
// plugins, the platform views and the textures that the plugins use.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformViewsController platformViewsController;
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        platformViewsController = new PlatformViewsController(dartExecutor);
        // No plugins are registered here, unlike the real FlutterEngine(Context), which registers
        // the generated plugins by default; in this stub only configureFlutterEngine does.
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public void attachToActivity(Activity activity) {
        platformViewsController.attach(activity);
        plugins.attachToActivity(activity);
    }

    public void destroy() {
        plugins.removeAll();
        platformViewsController.detach();
    }
}
