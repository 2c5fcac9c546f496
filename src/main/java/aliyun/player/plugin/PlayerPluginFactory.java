/*
 * Holds the plugin binding so that each createPlugin call builds a new AliyunPlayerPlugin with its
 * own player, texture and channel.
 */
package aliyun.player.plugin;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PlayerPluginFactory {

  public FlutterPlugin.FlutterPluginBinding binding;

  public PlayerPluginFactory(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    this.binding = binding;
  }

  public AliyunPlayerPlugin createPlugin() {
    return new AliyunPlayerPlugin(binding);
  }
}
