/*
 * Registers itself as the stream handler of a per-texture event channel and installs listeners on
 * the AliPlayer that turn each player callback into an event map. Every map goes through send,
 * which delivers only while a Dart listener holds the sink: onListen sets the sink, and onCancel
 * and dispose clear it. The video size callback reaches the surface listener before its event is
 * sent, whether or not anyone is listening.
 */
package aliyun.player.plugin;

import com.aliyun.player.AliPlayer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one player's events to Dart on the event channel {@code com.guoguo/aliyun_player/event/<textureId>}, each
 * a Map whose "event" key names it, and hands a new video size to the surface owner. Events before Dart listens,
 * or after dispose, are dropped.
 */
public class PlayerEventHandler implements EventChannel.StreamHandler {
  public final EventChannel eventChannel;
  public EventChannel.EventSink sink;

  public PlayerEventHandler(FlutterPlugin.FlutterPluginBinding binding, long textureId, AliPlayer player,
                            SurfaceSizeListener surfaceSizeListener) {
    // The texture id in the channel name gives each player its own stream, the same id that player
    // creation returns to Dart.
    eventChannel = new EventChannel(binding.getBinaryMessenger(), "com.guoguo/aliyun_player/event/" + textureId);
    eventChannel.setStreamHandler(this);
    player.setOnPreparedListener(() -> {
      Map<String, Object> event = event("prepared");
      // Duration is read from the media info at preparation time and sent with the event.
      event.put("duration", player.getMediaInfo().getDuration());
      send(event);
    });
    player.setOnStateChangedListener(newState -> {
      Map<String, Object> event = event("stateChanged");
      // The new state is sent as the player reports it, together with the playback position at
      // that moment.
      event.put("state", newState);
      event.put("position", player.getCurrentPosition());
      send(event);
    });
    player.setOnCompletionListener(() -> send(event("completion")));
    player.setOnSeekCompleteListener(() -> {
      Map<String, Object> event = event("seekComplete");
      event.put("position", player.getCurrentPosition());
      send(event);
    });
    player.setOnVideoSizeChangedListener((width, height) -> {
      // Called before send, so the surface is resized even when no listener is attached and the
      // event itself is dropped.
      surfaceSizeListener.onSurfaceSizeChanged(width, height);
      Map<String, Object> event = event("videoSizeChanged");
      event.put("width", width);
      event.put("height", height);
      send(event);
    });
    player.setOnErrorListener(errorInfo -> {
      Map<String, Object> event = event("error");
      event.put("msg", errorInfo.getMsg());
      send(event);
    });
    player.setOnSubtitleExtAddedListener((trackIndex, url) -> {
      Map<String, Object> event = event("subtitleExtAdded");
      event.put("trackIndex", trackIndex);
      event.put("url", url);
      send(event);
    });
  }

  /**
   * Every map starts with its "event" key; callers then add the event's own fields.
   */
  private static Map<String, Object> event(String name) {
    Map<String, Object> event = new HashMap<>();
    event.put("event", name);
    return event;
  }

  private void send(Map<String, Object> event) {
    // With no listener yet, or after cancel, the event is discarded, not queued.
    if (sink != null) {
      sink.success(event);
    }
  }

  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {
    sink = events;
  }

  @Override
  public void onCancel(Object arguments) {
    sink = null;
  }

  public void dispose() {
    // Unregisters from the channel and drops the sink; the player listeners stay installed, but
    // their events are discarded from then on.
    eventChannel.setStreamHandler(null);
    sink = null;
  }
}
