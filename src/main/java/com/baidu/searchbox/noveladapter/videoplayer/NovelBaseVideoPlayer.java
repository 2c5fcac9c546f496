/*
 * Drives one VideoView through a small state machine held in state. play() moves it from IDLE to
 * PREPARING and hands the url to the view. The view's prepared, completion and error callbacks
 * move it on from there, and pause, resume and stop move it between PLAYING, PAUSED and IDLE. The
 * listener hears start, completion and error, and may be null. attachToContainer moves the single
 * view between containers, and release detaches it.
 */
package com.baidu.searchbox.noveladapter.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.VideoView;

import sdk.novel.core.media.video.model.VideoEntry;
import sdk.novel.lib.player.video.event.PlayerEvent;

/**
 * The novel ads' video player: one VideoView that is attached to the ad's container. play()
 * prepares the entry's video, which starts once prepared while auto-play is on.
 */
public class NovelBaseVideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = 5;

    /** Told when the video starts, completes or fails. */
    public interface PlayerListener {
        void onStart();

        void onComplete();

        void onError(int what);
    }

    public final VideoView videoView;
    public VideoEntry videoEntry;
    public PlayerListener listener;
    /**
     * Holds one of the STATE_ constants; pause, resume and onPrepared act only from the state they
     * expect.
     */
    public int state = STATE_IDLE;
    /** 0 fits the video in, 1 (vertical videos) fills the container. */
    public int displayMode;
    /**
     * Read when the video is prepared: when false, a prepared video waits in PAUSED until resume()
     * is called.
     */
    public boolean autoPlay = true;

    public NovelBaseVideoPlayer(Context context) {
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
    }

    public void attachToContainer(ViewGroup container) {
        ViewParent parent = videoView.getParent();
        // The view is already in this container, so returning avoids removing it and adding it
        // again.
        if (parent == container) {
            return;
        }
        // A view can have only one parent, so it leaves its old container before addView.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** The display mode. */
    public int a() {
        return displayMode;
    }

    /** The entry it plays, or null. */
    public VideoEntry b() {
        return videoEntry;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setVideoEntry(VideoEntry videoEntry) {
        this.videoEntry = videoEntry;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The entry it plays, or null. */
    public VideoEntry getVideoModel() {
        return videoEntry;
    }

    /** The url of the entry it plays, or null. */
    public String getVideoSource() {
        return videoEntry == null ? null : videoEntry.url;
    }

    /** The entry's length in seconds, 0 without one. */
    public int getVideoDuration() {
        // Gives seconds from the entry, whereas getDuration() reports the view's length in
        // milliseconds.
        return videoEntry == null ? 0 : videoEntry.duration;
    }

    public void startPlay() {
        play();
    }

    public void startPlayback() {
        play();
    }

    /** Told of each player event; this player reports none further. */
    public void onPlayerEvent(PlayerEvent event) {
    }

    /** Prepares the entry's video; without a url the play fails at once. */
    public void play() {
        // A missing entry or an empty url goes straight through onError, so state becomes ERROR
        // and the listener hears MEDIA_ERROR_UNKNOWN before play() returns.
        if (videoEntry == null || TextUtils.isEmpty(videoEntry.url)) {
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        state = STATE_PREPARING;
        videoView.setVideoPath(videoEntry.url);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public void pause(boolean byUser) {
        // Only a playing video pauses. In PREPARING nothing happens, so the video still starts
        // once prepared if auto-play is on.
        if (state == STATE_PLAYING) {
            videoView.pause();
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        // Resumes only from PAUSED, so after completion or an error a new play() is needed.
        if (state == STATE_PAUSED) {
            videoView.start();
            state = STATE_PLAYING;
        }
    }

    public void stop() {
        videoView.stopPlayback();
        // Setting IDLE makes onPrepared ignore a prepare that arrives later.
        state = STATE_IDLE;
    }

    /** Takes the video out of its container and lets go of the listener. */
    public void release() {
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
        listener = null;
    }

    public int getCurrentPosition() {
        // In IDLE or ERROR the view is not asked and 0 is returned.
        return state == STATE_IDLE || state == STATE_ERROR ? 0 : videoView.getCurrentPosition();
    }

    public int getDuration() {
        return state == STATE_IDLE || state == STATE_ERROR ? 0 : videoView.getDuration();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Drops a prepare that arrives after stop() or an error has moved the state away from
        // PREPARING.
        if (state != STATE_PREPARING) {
            return;
        }
        if (!autoPlay) {
            state = STATE_PAUSED;
            return;
        }
        videoView.start();
        state = STATE_PLAYING;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = STATE_COMPLETED;
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        if (listener != null) {
            listener.onError(what);
        }
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        return true;
    }

    public boolean muted;

    public void pause() {
        pause(false);
    }

    /** A video was prepared: it plays, is paused or has finished. */
    public boolean isPrepared() {
        // COMPLETED counts too, since the video was prepared before it finished.
        return state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    /** Mutes (or not) the video from its next prepare on. */
    public void setMute(boolean muted) {
        this.muted = muted;
        // Replaces the prepared listener set in the constructor with one that sets the volume
        // first and then runs onPrepared, so the state logic is kept. The volume is read from
        // muted at the moment of the prepare, so the latest setMute value wins.
        videoView.setOnPreparedListener(mp -> {
            float volume = this.muted ? 0f : 1f;
            mp.setVolume(volume, volume);
            onPrepared(mp);
        });
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setDataSource(VideoEntry videoEntry) {
        setVideoEntry(videoEntry);
    }
}
