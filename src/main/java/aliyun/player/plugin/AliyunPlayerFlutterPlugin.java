/*
 * Flutter plugin entry that owns one method channel for creating players and a registry of created
 * players keyed by texture id. The factory, built from the engine binding on attach, makes each
 * player. Detaching stops call handling and releases every registered player, so none of them
 * outlives the engine.
 */
package aliyun.player.plugin;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Aliyun player plugin that the app registers. On channel {@code com.guoguo/aliyun_player}, "create" makes a
 * player with its own texture and answers the texture id, which names the player's method and event channels.
 */
public class AliyunPlayerFlutterPlugin implements FlutterPlugin {
  public MethodChannel channel;
  public PlayerPluginFactory factory;
  public final Map<Long, AliyunPlayerPlugin> players = new LinkedHashMap<>();

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    factory = new PlayerPluginFactory(binding);
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.guoguo/aliyun_player");
    channel.setMethodCallHandler((call, result) -> {
      // Only "create" is handled; any other method name is answered as not implemented.
      if ("create".equals(call.method)) {
        AliyunPlayerPlugin player = factory.createPlugin();
        long textureId = player.getTextureId();
        // Nothing here removes a single player, so every created player stays registered until
        // detach.
        players.put(textureId, player);
        result.success(textureId);
      } else {
        result.notImplemented();
      }
    });
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Clearing the handler first stops create calls from adding players while the registry is
    // being released and cleared.
    channel.setMethodCallHandler(null);
    for (AliyunPlayerPlugin player : players.values()) {
      player.release();
    }
    players.clear();
  }
}
