/*
 * A FlutterPlugin whose attach and detach callbacks are empty, so adding it to an engine registers
 * nothing and keeps no state.
 */
package app.info.flutter.msa;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Plugin that MainActivity adds to the engine; it opens no channel of its own.
 */
public class MsaFlutterPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
