// Stand-in for the Flutter engine (a host program): a plugin and what the engine hands it.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.TextureRegistry;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final Context applicationContext;
        private final FlutterEngine engine;

        /**
         * Builds from the engine alone what Flutter passes into its binding: the messenger, the
         * texture registry and the view registry.
         */
        public FlutterPluginBinding(Context applicationContext, FlutterEngine engine) {
            this.applicationContext = applicationContext;
            this.engine = engine;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public BinaryMessenger getBinaryMessenger() {
            return engine.getDartExecutor();
        }

        public PlatformViewRegistry getPlatformViewRegistry() {
            return engine.getPlatformViewsController();
        }

        public TextureRegistry getTextureRegistry() {
            return engine.getRenderer();
        }
    }
}
