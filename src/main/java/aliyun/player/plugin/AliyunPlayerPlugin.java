/*
 * Runs one native player behind a Flutter method channel and draws its video into a Flutter
 * texture. The constructor creates the player, gets a surface texture from the binding's texture
 * registry, hands the player a Surface over it, and then opens a channel named after the texture
 * id, so each player has its own channel; an event handler is built with the same id. onMethodCall
 * sends each call name to a small wrapper that forwards to the player, turning enums into ints and
 * config objects into maps through a Gson round trip. The forwarding methods check player for
 * null, so once release clears it, getters report fixed defaults and setters do nothing.
 */
package aliyun.player.plugin;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.Thumbnail;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.google.gson.Gson;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliyunPlayerPlugin implements SurfaceSizeListener {
  /**
   * Flutter texture that shows the video; its id names the channel and goes to the event handler,
   * and release frees it and sets it to null.
   */
  public TextureRegistry.SurfaceTextureEntry textureEntry;
  /**
   * Kept after the first Surface is built so that onSurfaceSizeChanged can resize its buffer and
   * wrap it in a fresh Surface.
   */
  public SurfaceTexture surfaceTexture;
  public Surface surface;
  public MethodChannel channel;
  public Gson gson = new Gson();
  /**
   * Set to null by release; after that, every forwarding method's null test turns it into a no-op
   * or a default value.
   */
  public AliPlayer player;
  public PlayerEventHandler eventHandler;

  public AliyunPlayerPlugin(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // The order matters: the player must exist before initSurface sets a surface on it, and
    // textureEntry must exist before getTextureId names the channel and the event handler, which
    // also receives the player and this instance.
    player = AliPlayerFactory.createAliPlayer(binding.getApplicationContext());
    initSurface(binding);
    // The texture id makes the channel name unique per player; texture 3, for example, gives
    // com.guoguo/aliyun_player/3.
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.guoguo/aliyun_player/" + getTextureId());
    channel.setMethodCallHandler(this::onMethodCall);
    eventHandler = new PlayerEventHandler(binding, getTextureId(), player, this);
  }

  /**
   * Wraps the URL in a UrlSource and sets it as the player's data source; ignored after release.
   */
  public final void setUrl(String url) {
    if (player != null) {
      UrlSource source = new UrlSource();
      source.setUri(url);
      player.setDataSource(source);
    }
  }

  public final void addExtSubtitle(String url) {
    if (player != null) {
      player.addExtSubtitle(url);
    }
  }

  public final void selectExtSubtitle(int index, boolean enable) {
    if (player != null) {
      player.selectExtSubtitle(index, enable);
    }
  }

  public final void setHardwareDecoderEnabled(Boolean enable) {
    if (player != null) {
      player.enableHardwareDecoder(enable);
    }
  }

  /**
   * Returns the config last set on the player, or a new default one once it is released.
   */
  public final CacheConfig createCacheConfig() {
    CacheConfig cacheConfig = player != null ? player.getCacheConfig() : new CacheConfig();
    return cacheConfig;
  }

  public final PlayerConfig getConfig() {
    if (player != null) {
      return player.getConfig();
    }
    // After release the getConfig case passes this null through Gson and replies with null.
    return null;
  }

  public final TrackInfo getCurrentTrack(int trackType) {
    if (player != null) {
      return player.currentTrack(trackType);
    }
    return null;
  }

  /**
   * Valid only until release, which sets textureEntry to null.
   */
  public long getTextureId() {
    return textureEntry.id();
  }

  public final MediaInfo getMediaInfo() {
    if (player != null) {
      return player.getMediaInfo();
    }
    return null;
  }

  public final int getMirrorMode() {
    // Enum modes cross the channel as their int value; after release the MIRROR_MODE_NONE value is
    // reported.
    int mode = IPlayer.MirrorMode.MIRROR_MODE_NONE.getValue();
    if (player != null) {
      mode = player.getMirrorMode().getValue();
    }
    return mode;
  }

  public final String getPlayerName() {
    if (player == null) {
      return "";
    }
    return player.getPlayerName();
  }

  public final int getRotateMode() {
    int mode = IPlayer.RotateMode.ROTATE_0.getValue();
    if (player != null) {
      mode = player.getRotateMode().getValue();
    }
    return mode;
  }

  public final int getScalingMode() {
    int mode = IPlayer.ScaleMode.SCALE_ASPECT_FIT.getValue();
    if (player != null) {
      mode = player.getScaleMode().getValue();
    }
    return mode;
  }

  public final double getSpeed() {
    // Reports 0 after release, while getVolume reports 1.0 in the same case.
    double speed = 0;
    if (player != null) {
      speed = player.getSpeed();
    }
    return speed;
  }

  public final double getVolume() {
    double volume = 1.0;
    if (player != null) {
      volume = player.getVolume();
    }
    return volume;
  }

  public final Boolean isAutoPlay() {
    if (player != null) {
      return player.isAutoPlay();
    }
    return false;
  }

  public final Boolean isLoop() {
    Boolean isloop = false;
    if (player != null) {
      isloop = player.isLoop();
    }
    return isloop;
  }

  public final Boolean isMuted() {
    if (player != null) {
      return player.isMute();
    }
    return false;
  }

  /**
   * Each case reads its argument under the key arg, either a single value or a map of named
   * fields, and passes it to a wrapper below; getter cases reply through result, and any name not
   * listed gets notImplemented.
   */
  public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
    switch (call.method) {
      case "getCacheConfig": {
        CacheConfig config = createCacheConfig();
        // The Gson round trip turns the config's fields into a Map that the channel codec can
        // encode; Gson parses the numbers in such a Map as doubles.
        String configString = gson.toJson(config);
        result.success(gson.fromJson(configString, Map.class));
        break;
      }
      case "setCacheConfig": {
        Map<String, Object> args = call.argument("arg");
        // The Dart map is written to JSON and parsed into a CacheConfig, so its keys must match
        // the field names Gson reads from CacheConfig; keys that match nothing are ignored.
        String json = gson.toJson(args);
        CacheConfig config = gson.fromJson(json, CacheConfig.class);
        setCacheConfig(config);
        break;
      }
      case "getConfig": {
        PlayerConfig config = getConfig();
        String configString = gson.toJson(config);
        // After release getConfig returns null, Gson writes it as the text null and reads that
        // back as null, so the reply is null.
        result.success(gson.fromJson(configString, Map.class));
        break;
      }
      case "setConfig": {
        Map<String, Object> args = call.argument("arg");
        // After release the call returns here without parsing the map.
        if (getConfig() == null) {
          return;
        }
        String configString = gson.toJson(args);
        PlayerConfig config =  gson.fromJson(configString, PlayerConfig.class);
        setConfig(config);
        break;
      }
      case "getCurrentTrack": {
        // Unboxed with intValue, so the argument must be present.
        Integer _trackType = call.argument("arg");
        TrackInfo trackInfo = getCurrentTrack(_trackType.intValue());
        Map<String, Object> info = new HashMap<>();
        if (trackInfo != null) {
          info.put("vodFormat", trackInfo.getVodFormat());
          info.put("videoHeight", trackInfo.getVideoHeight());
          info.put("videoWidth", trackInfo.getVideoWidth());
          info.put("subtitleLanguage", trackInfo.getSubtitleLang());
          info.put("trackBitrate", trackInfo.getVideoBitrate());
          info.put("vodFileSize", trackInfo.getVodFileSize());
          info.put("trackIndex", trackInfo.getIndex());
          info.put("trackDefinition", trackInfo.getVodDefinition());
          info.put("audioSampleFormat", trackInfo.getAudioSampleFormat());
          info.put("audioLanguage",  trackInfo.getAudioLang());
          info.put("vodPlayUrl",  trackInfo.getVodPlayUrl());
          // The track type is sent as its enum ordinal, not as a name.
          info.put("trackType", trackInfo.getType().ordinal());
          info.put("audioSamplerate", trackInfo.getAudioSampleRate());
          info.put("audioChannels", trackInfo.getAudioChannels());

          result.success(info);
        } else {
          // A null TrackInfo, as after release, is replied as null instead of an empty map.
          result.success(null);
        }
        break;
      }
      case "setAutoPlay": {
        Boolean autoPlay = call.argument("arg");
        setAutoPlay(autoPlay);
        break;
      }
      case "getMediaInfo": {
        MediaInfo mediaInfo = getMediaInfo();
        if (mediaInfo != null) {
          Map<String, Object> info = new HashMap<>();
          info.put("title", mediaInfo.getTitle());
          info.put("status", mediaInfo.getStatus());
          info.put("mediaType", mediaInfo.getMediaType());
          info.put("duration", mediaInfo.getDuration());
          info.put("transcodeMode", mediaInfo.getTransCodeMode());
          info.put("coverURL", mediaInfo.getCoverUrl());

          List<Thumbnail> thumbnailList = mediaInfo.getThumbnailList();
          List<Map<String, Object>> thumbnails = new ArrayList<>();
          for (Thumbnail thumbnail : thumbnailList) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", thumbnail.mURL);
            thumbnails.add(map);
            // The key is only set inside the loop, so an empty thumbnail list leaves thumbnails
            // out of the map; the same holds for tracks below.
            info.put("thumbnails", thumbnails);
          }

          List<TrackInfo> trackInfoList = mediaInfo.getTrackInfos();
          List<Map<String, Object>> tracks = new ArrayList<>();
          // Each track is flattened with the same keys as in getCurrentTrack.
          for (TrackInfo trackInfo : trackInfoList) {
            Map<String, Object> map = new HashMap<>();

            map.put("vodFormat", trackInfo.getVodFormat());
            map.put("videoHeight", trackInfo.getVideoHeight());
            map.put("videoWidth", trackInfo.getVideoWidth());
            map.put("subtitleLanguage", trackInfo.getSubtitleLang());
            map.put("trackBitrate", trackInfo.getVideoBitrate());
            map.put("vodFileSize", trackInfo.getVodFileSize());
            map.put("trackIndex", trackInfo.getIndex());
            map.put("trackDefinition", trackInfo.getVodDefinition());
            map.put("audioSampleFormat", trackInfo.getAudioSampleFormat());
            map.put("audioLanguage",  trackInfo.getAudioLang());
            map.put("vodPlayUrl",  trackInfo.getVodPlayUrl());
            map.put("trackType", trackInfo.getType().ordinal());
            map.put("audioSamplerate", trackInfo.getAudioSampleRate());
            map.put("audioChannels", trackInfo.getAudioChannels());

            tracks.add(map);
            info.put("tracks", tracks);
          }
          result.success(info);
        } else {
          result.success(null);
        }
        break;
      }
      case "getMirrorMode": {
        result.success(getMirrorMode());
        break;
      }
      case "getPlayerName": {
        result.success(getPlayerName());
        break;
      }
      case "getRotateMode": {
        result.success(getRotateMode());
        break;
      }
      case "getScalingMode": {
        result.success(getScalingMode());
        break;
      }
      case "getRate": {
        result.success(getSpeed());
        break;
      }
      case "getVolume": {
        result.success(getVolume());
        break;
      }
      case "addExtSubtitle": {

        String url = call.argument("arg");
        addExtSubtitle(url);
        break;
      }
      case "isAutoPlay": {
        result.success(isAutoPlay());
        break;
      }
      case "isLoop": {
        result.success(isLoop());
        break;
      }
      case "isMuted": {
        result.success(isMuted());
        break;
      }
      case "pause": {
        pause();
        break;
      }
      case "play": {
        play();
        break;
      }
      case "prepare": {
        prepare();
        break;
      }
      case "release": {
        release();
        break;
      }
      case "seekTo": {
        Map<String, Object> args = call.argument("arg");
        // Both values are cast to Integer, so the position must fit in 32 bits, since the codec
        // sends larger numbers as a Long.
        Integer position = (Integer) args.get("position");
        Integer seekMode = (Integer) args.get("seekMode");
        seekTo(position, seekMode);
        break;
      }
      case "selectTrack": {
        Map<String, Object> args = call.argument("arg");
        Integer trackIdx = (Integer) args.get("trackIdx");
        Integer accurate = (Integer) args.get("accurate");
        // accurate arrives as an int flag: only 1 asks for accurate switching, and any other value
        // does not.
        selectTrack(trackIdx, accurate == 1);
        break;
      }
      case "selectExtSubtitle": {
        Map<String, Object> args = call.argument("arg");
        Integer trackIndex = (Integer) args.get("trackIndex");
        Boolean enable = (Boolean) args.get("enable");
        selectExtSubtitle(trackIndex, enable);
        result.success(null);
        break;
      }
      case "setEnableHardwareDecoder": {
        Boolean _enable = call.argument("arg");
        setHardwareDecoderEnabled(_enable);
        break;
      }
      case "setLoop": {
        Boolean _isLoop = call.argument("arg");
        setLoop(_isLoop);
        break;
      }
      case "setMirrorMode": {
        Integer _mirrorMode = call.argument("arg");
        setMirrorMode(_mirrorMode);
        break;
      }
      case "setMuted": {
        Boolean _isMuted = call.argument("arg");
        setMuted(_isMuted);
        break;
      }
      case "setUrl": {
        String _url = call.argument("arg");
        setUrl(_url);
        // Replies with null once the source is set.
        result.success(null);
        break;
      }
      case "setPreferPlayerName": {
        String _preferPlayerName = call.argument("arg");
        setPreferPlayerName(_preferPlayerName);
        break;
      }
      case "setRate": {
        Double _speed = call.argument("arg");
        setSpeed(_speed);
        break;
      }
      case "setRotateMode": {
        Integer _mode = call.argument("arg");
        setRotateMode(_mode);
        break;
      }
      case "setScalingMode": {
        Integer _scalingMode = call.argument("arg");
        setScalingMode(_scalingMode);
        break;
      }
      case "setStreamDelayTime": {
        Map<String, Object> args = call.argument("arg");
        Integer index = (Integer) args.get("index");
        Integer time = (Integer) args.get("time");
        setStreamDelayTime(index, time);
        break;
      }
      case "setVideoBackgroundColor": {
        // Colors with the alpha byte set exceed the int range and arrive as a Long; others arrive
        // as an Integer, so the value is read as a Number.
        Number _vbc = call.argument("arg");
        // longValue keeps all 32 bits of either boxed type before setVideoBackgroundColor narrows
        // the value to int.
        setVideoBackgroundColor(_vbc.longValue());
        break;
      }
      case "setVolume": {
        Double _volume = call.argument("arg");
        setVolume(_volume);
        break;
      }
      case "stop": {
        stop();
        break;
      }
      default: {
        result.notImplemented();
        break;
      }
    }
  }

  public final void pause() {
    if (player != null) {
      player.pause();
    }
  }

  public final void play() {
    if (player != null) {
      player.start();
    }
  }

  public final void prepare() {
    if (player != null) {
      player.prepare();
    }
  }

  /**
   * Releases the player first, then the surface it draws into, the Flutter texture and last the
   * event handler; since player is null afterwards, a second call does nothing, and surfaceTexture
   * stays set.
   */
  public final void release() {
    if (player != null) {
      player.release();
      player = null;
      surface.release();
      surface = null;
      textureEntry.release();
      textureEntry = null;

      eventHandler.dispose();
    }

  }

  /**
   * Only the int value of Accurate selects accurate seeking; any other number, known or not, seeks
   * inaccurately.
   */
  public final void seekTo(long position, int seekMode) {
    if (player != null) {
      IPlayer.SeekMode mode = IPlayer.SeekMode.Accurate;
      if (seekMode != mode.getValue()) {
        mode = IPlayer.SeekMode.Inaccurate;
      }
      player.seekTo(position, mode);
    }
  }

  public final void selectTrack(int index, boolean accurate) {
    if (player != null) {
      player.selectTrack(index, accurate);
    }
  }

  public final void setAutoPlay(Boolean autoPlay) {
    if (player != null) {
      player.setAutoPlay(autoPlay);
    }
  }

  public final void setCacheConfig(CacheConfig cacheConfig) {
    if (player != null) {
      player.setCacheConfig(cacheConfig);
    }
  }

  public final void setConfig(PlayerConfig config) {
    if (player != null) {
      player.setConfig(config);
    }
  }

  public final void setLoop(Boolean isLoop) {
    if (player != null) {
      player.setLoop(isLoop);
    }
  }

  /**
   * Tests the int against horizontal, then vertical; any other value, including the none value,
   * selects MIRROR_MODE_NONE.
   */
  public final void setMirrorMode(int mirrorMode) {
    if (player != null) {
      IPlayer.MirrorMode mode = IPlayer.MirrorMode.MIRROR_MODE_HORIZONTAL;
      if (mirrorMode != mode.getValue()) {
        mode = IPlayer.MirrorMode.MIRROR_MODE_VERTICAL;
        if (mirrorMode != mode.getValue()) {
          mode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
        }
      }
      player.setMirrorMode(mode);
    }
  }

  public final void setMuted(Boolean muted) {
    if (player != null) {
      player.setMute(muted);
    }
  }

  public final void setPreferPlayerName(String name) {
    if (player != null) {
      player.setPreferPlayerName(name);
    }
  }

  /**
   * Tests 90, 180 and 270 in turn; any other value, such as 45, falls back to ROTATE_0.
   */
  public final void setRotateMode(int mode) {
    if (player != null) {
      IPlayer.RotateMode rotateMode = IPlayer.RotateMode.ROTATE_90;
      if (mode != rotateMode.getValue()) {
        rotateMode = IPlayer.RotateMode.ROTATE_180;
        if (mode != rotateMode.getValue()) {
          rotateMode = IPlayer.RotateMode.ROTATE_270;
          if (mode != rotateMode.getValue()) {
            rotateMode = IPlayer.RotateMode.ROTATE_0;
          }
        }
      }
      player.setRotateMode(rotateMode);
    }
  }

  /**
   * Matches aspect fit, aspect fill and stretch to fill in the same cascading way as
   * setRotateMode.
   */
  public final void setScalingMode(int scalingMode) {
    if (player != null) {
      IPlayer.ScaleMode mode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
      if (scalingMode != mode.getValue()) {
        mode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
        if (scalingMode != mode.getValue()) {
          mode = IPlayer.ScaleMode.SCALE_TO_FILL;
          if (scalingMode != mode.getValue()) {
            // Unknown values fall back to aspect fit.
            mode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
          }
        }
      }
      player.setScaleMode(mode);
    }
  }

  public final void setSpeed(double speed) {
    if (player != null) {
      // The channel delivers a double but the player takes a float, so the value is narrowed; 1.5
      // stays exactly 1.5, while extra double precision is dropped.
      player.setSpeed((float)speed);
    }
  }

  public final void setStreamDelayTime(int trackType, int delayTime) {
    if (player != null) {
      player.setStreamDelayTime(trackType, delayTime);
    }
  }

  public final void setVideoBackgroundColor(long vbc) {
    if (player != null) {
      // The cast keeps the low 32 bits, so opaque black 0xFF000000, received as the long
      // 4278190080, becomes the int -16777216 with the same bits.
      player.setVideoBackgroundColor((int)vbc);
    }
  }

  public final void setVolume(double volume) {
    if (player != null) {
      player.setVolume((float)volume);
    }
  }

  /**
   * The textureEntry guard keeps a second call from making another texture; the player must
   * already exist, since the new surface is set on it here.
   */
  public void initSurface(FlutterPlugin.FlutterPluginBinding binding) {
    if (textureEntry == null) {
      textureEntry = binding.getTextureRegistry().createSurfaceTexture();
      surfaceTexture = textureEntry.surfaceTexture();
      surface = new Surface(surfaceTexture);
      player.setSurface(surface);
    }
  }

  public final void stop() {
    if (player != null) {
      player.stop();
    }
  }

  // Recreates the output surface with the new buffer size.
  @Override
  public void onSurfaceSizeChanged(int width, int height) {
    // player and surfaceTexture are used here without a null check, so this must run before
    // release; the player is detached before the old surface is released so it never holds a
    // released surface.
    if (surface != null) {
      player.setSurface(null);
      surface.release();
      surface = null;
    }

    // The buffer is resized before it is wrapped, so the new Surface has the new size, for example
    // 1280 by 720, when the player receives it.
    surfaceTexture.setDefaultBufferSize(width, height);
    surface = new Surface(surfaceTexture);
    player.setSurface(surface);
  }
}
