// Stand-in for the Aliyun player SDK (a player): keeps the player's state, reads an MP4's header (through
// isoparser) from a local path or an http(s) URL for its duration and tracks, and runs a clock in place of
// decoding; nothing is drawn or heard. Its events reach the listeners on the main looper.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MediaBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.tools.Path;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliPlayer implements IPlayer {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable complete = this::onEnd;
    private int generation;
    private int state = idle;
    private UrlSource source;
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig = new CacheConfig();
    private MediaInfo mediaInfo;
    private final Map<TrackInfo.Type, TrackInfo> currentTracks = new HashMap<>();
    private final List<TrackInfo> extSubtitles = new ArrayList<>();
    private boolean autoPlay;
    private boolean loop;
    private boolean mute;
    private float volume = 1f;
    private float speed = 1f;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private String preferPlayerName = "";
    private long position;
    private long startedAt;
    public Surface surface;
    public boolean hardwareDecoder = true;
    public int videoBackgroundColor;
    public final Map<Integer, Integer> streamDelayTimes = new HashMap<>();

    private OnPreparedListener onPrepared;
    private OnStateChangedListener onStateChanged;
    private OnCompletionListener onCompletion;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnErrorListener onError;
    private OnSubtitleExtAddedListener onSubtitleExtAdded;

    AliPlayer(Context context) {
        this.context = context;
    }

    /** A new source ends the earlier one's pending work (its prepare, its end). */
    public void setDataSource(UrlSource source) {
        generation++;
        main.removeCallbacks(complete);
        this.source = source;
        setState(initalized);
    }

    /** Reads the source on a worker thread; prepared (and the video size) or an error follow on the main looper. */
    public void prepare() {
        int run = ++generation;
        main.removeCallbacks(complete);
        UrlSource prepared = source;
        PlayerConfig fetch = config;
        new Thread(() -> {
            try {
                MediaInfo info = read(prepared, fetch);
                main.post(() -> {
                    if (run == generation) {
                        onLoaded(info);
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (run == generation) {
                        setState(error);
                        if (onError != null) {
                            onError.onError(new ErrorInfo(String.valueOf(e.getMessage())));
                        }
                    }
                });
            }
        }, "AliPlayer-prepare").start();
    }

    private void onLoaded(MediaInfo info) {
        mediaInfo = info;
        position = 0;
        currentTracks.clear();
        for (TrackInfo track : info.getTrackInfos()) {
            currentTracks.putIfAbsent(track.getType(), track);
        }
        setState(prepared);
        if (onPrepared != null) {
            onPrepared.onPrepared();
        }
        TrackInfo video = currentTracks.get(TrackInfo.Type.TYPE_VIDEO);
        if (video != null && onVideoSizeChanged != null) {
            onVideoSizeChanged.onVideoSizeChanged(video.getVideoWidth(), video.getVideoHeight());
        }
        if (autoPlay) {
            start();
        }
    }

    private MediaInfo read(UrlSource source, PlayerConfig config) throws IOException {
        if (source == null || source.getUri() == null) {
            throw new IOException("no data source");
        }
        String uri = source.getUri();
        // An http(s) source is downloaded whole into the cache directory before prepared is
        // reported, whereas the Aliyun player streams network media as it plays.
        File file = uri.startsWith("http://") || uri.startsWith("https://") ? download(uri, config)
                : new File(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
        if (!file.isFile()) {
            throw new IOException("no such file: " + uri);
        }
        try (IsoFile iso = new IsoFile(file)) {
            // Only MP4 media is accepted; any other container fails prepare with an error, unlike
            // the Aliyun player, which also plays streamed formats such as HLS.
            if (iso.getMovieBox() == null) {
                throw new IOException("not an MP4 media: " + uri);
            }
            MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
            int duration = (int) (header.getDuration() * 1000 / header.getTimescale());
            List<TrackInfo> tracks = new ArrayList<>();
            for (TrackBox box : iso.getMovieBox().getBoxes(TrackBox.class)) {
                MediaBox media = box.getMediaBox();
                String handler = media.getHandlerBox().getHandlerType();
                TrackInfo track;
                if ("vide".equals(handler)) {
                    track = new TrackInfo(tracks.size(), TrackInfo.Type.TYPE_VIDEO);
                    track.videoWidth = (int) box.getTrackHeaderBox().getWidth();
                    track.videoHeight = (int) box.getTrackHeaderBox().getHeight();
                } else if ("soun".equals(handler)) {
                    track = new TrackInfo(tracks.size(), TrackInfo.Type.TYPE_AUDIO);
                    track.audioLang = media.getMediaHeaderBox().getLanguage();
                    AudioSampleEntry entry = Path.getPath(box, "mdia/minf/stbl/stsd/mp4a");
                    if (entry != null) {
                        track.audioSampleRate = (int) entry.getSampleRate();
                        track.audioChannels = entry.getChannelCount();
                    }
                } else if ("sbtl".equals(handler) || "text".equals(handler) || "subt".equals(handler)) {
                    track = new TrackInfo(tracks.size(), TrackInfo.Type.TYPE_SUBTITLE);
                    track.subtitleLang = media.getMediaHeaderBox().getLanguage();
                } else {
                    continue;
                }
                tracks.add(track);
            }
            return new MediaInfo(duration, tracks);
        }
    }

    /** Fetches the media with the config's timeout, retries, referrer and user agent. */
    private File download(String uri, PlayerConfig config) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= Math.max(0, config.mNetworkRetryCount); attempt++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            try {
                connection.setConnectTimeout(config.mNetworkTimeout);
                connection.setReadTimeout(config.mNetworkTimeout);
                if (config.mReferrer != null && !config.mReferrer.isEmpty()) {
                    connection.setRequestProperty("Referer", config.mReferrer);
                }
                if (config.mUserAgent != null && !config.mUserAgent.isEmpty()) {
                    connection.setRequestProperty("User-Agent", config.mUserAgent);
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + ": " + uri);
                }
                File file = File.createTempFile("media", ".mp4", context.getCacheDir());
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                return file;
            } catch (IOException e) {
                failure = e;
            } finally {
                connection.disconnect();
            }
        }
        throw failure;
    }

    public void start() {
        if (mediaInfo == null || state == started) {
            return;
        }
        if (state == stopped || position >= mediaInfo.getDuration()) {
            position = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        setState(started);
        schedule();
    }

    public void pause() {
        if (state != started) {
            return;
        }
        position = getCurrentPosition();
        main.removeCallbacks(complete);
        setState(paused);
    }

    public void stop() {
        generation++;
        main.removeCallbacks(complete);
        position = 0;
        if (state != idle) {
            setState(stopped);
        }
    }

    public void release() {
        generation++;
        main.removeCallbacksAndMessages(null);
        mediaInfo = null;
        surface = null;
        onPrepared = null;
        onStateChanged = null;
        onCompletion = null;
        onSeekComplete = null;
        onVideoSizeChanged = null;
        onError = null;
        onSubtitleExtAdded = null;
    }

    /**
     * The seek mode is ignored, and the position always lands exactly on the target clamped to
     * 0..duration; in the Aliyun player, by contrast, the inaccurate mode moves to a nearby key
     * frame.
     */
    public void seekTo(long to, SeekMode mode) {
        if (mediaInfo == null) {
            return;
        }
        position = Math.max(0, Math.min(to, mediaInfo.getDuration()));
        startedAt = SystemClock.uptimeMillis();
        if (state == started) {
            schedule();
        }
        main.post(() -> {
            if (onSeekComplete != null) {
                onSeekComplete.onSeekComplete();
            }
        });
    }

    /** The position in milliseconds, moving at the rate while started. */
    public long getCurrentPosition() {
        if (state != started || mediaInfo == null) {
            return position;
        }
        long moved = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return Math.min(mediaInfo.getDuration(), position + moved);
    }

    private void schedule() {
        main.removeCallbacks(complete);
        main.postDelayed(complete, (long) Math.ceil((mediaInfo.getDuration() - position) / speed));
    }

    /** At the end a looping player goes on from the start; otherwise it completes. */
    private void onEnd() {
        if (loop) {
            position = 0;
            startedAt = SystemClock.uptimeMillis();
            schedule();
            return;
        }
        position = mediaInfo.getDuration();
        setState(completion);
        if (onCompletion != null) {
            onCompletion.onCompletion();
        }
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(newState);
        }
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public TrackInfo currentTrack(int type) {
        return currentTracks.get(TrackInfo.Type.values()[type]);
    }

    /**
     * The accurate flag is ignored and the chosen track counts as current at once. The Aliyun
     * player's switch of a track takes effect during playback.
     */
    public void selectTrack(int index, boolean accurate) {
        if (mediaInfo != null) {
            for (TrackInfo track : mediaInfo.getTrackInfos()) {
                if (track.getIndex() == index) {
                    currentTracks.put(track.getType(), track);
                }
            }
        }
    }

    /** An external subtitle gets the next index of its own list, reported through onSubtitleExtAdded. */
    public void addExtSubtitle(String url) {
        TrackInfo track = new TrackInfo(extSubtitles.size(), TrackInfo.Type.TYPE_SUBTITLE);
        extSubtitles.add(track);
        main.post(() -> {
            if (onSubtitleExtAdded != null) {
                onSubtitleExtAdded.onSubtitleExtAdded(track.getIndex(), url);
            }
        });
    }

    public void selectExtSubtitle(int index, boolean enable) {
        if (index < 0 || index >= extSubtitles.size()) {
            return;
        }
        TrackInfo track = extSubtitles.get(index);
        if (enable) {
            currentTracks.put(TrackInfo.Type.TYPE_SUBTITLE, track);
        } else {
            currentTracks.remove(TrackInfo.Type.TYPE_SUBTITLE, track);
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    /**
     * The cache config is only kept, and nothing is ever cached. The Aliyun player, by contrast,
     * stores played media locally when this config enables caching.
     */
    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getSpeed() {
        return speed;
    }

    /** A new rate while started takes effect from the current position. */
    public void setSpeed(float speed) {
        if (state == started) {
            position = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
            this.speed = speed;
            schedule();
        } else {
            this.speed = speed;
        }
    }

    public MirrorMode getMirrorMode() {
        return mirrorMode;
    }

    public void setMirrorMode(MirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public RotateMode getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(RotateMode rotateMode) {
        this.rotateMode = rotateMode;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public String getPlayerName() {
        return preferPlayerName;
    }

    public void setPreferPlayerName(String name) {
        this.preferPlayerName = name;
    }

    public void enableHardwareDecoder(boolean enable) {
        this.hardwareDecoder = enable;
    }

    public void setVideoBackgroundColor(int color) {
        this.videoBackgroundColor = color;
    }

    public void setStreamDelayTime(int index, int time) {
        streamDelayTimes.put(index, time);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChanged = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnSubtitleExtAddedListener(OnSubtitleExtAddedListener listener) {
        onSubtitleExtAdded = listener;
    }
}
