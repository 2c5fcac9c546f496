/*
 * Player for novel ad videos, built on the base video player. startPlayback and stopPlayback both
 * run the same getter sequence through resetPlayState, and the flag only decides whether the video
 * source is also read. updatePlayState runs the same sequence and then calls startPlay.
 */
package com.baidu.searchbox.novel.ad.video.vv;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import sdk.novel.core.reader.business.NovelLogger;
import sdk.novel.lib.modules.ad.video.vv.AdState;
import ad.novel.video.callback.AdTrackerCallback;
import ad.novel.video.tracker.BasicAdTracker;
import ad.novel.video.tracker.DetailAdTracker;
import sdk.novel.lib.player.video.event.PlayerEvent;

/**
 * 小说广告视频播放器
 */
public class NovelAdVvPlayer extends NovelBaseVideoPlayer {

    public NovelAdVvPlayer(Context context) {
        super(context);
    }

    /**
     * Reads the model, duration and, when start is false, the source, then calls startPlay.
     */
    public void updatePlayState(boolean start) {
        getVideoModel();
        if (!start) {
            getVideoSource();
        }
        getVideoDuration();
        getVideoModel();
        startPlay();
    }

    /**
     * Runs the same getter sequence as updatePlayState but never calls startPlay, so callers can
     * refresh state without starting playback.
     */
    public final void resetPlayState(boolean start) {
        getVideoModel();
        if (!start) {
            getVideoSource();
        }
        getVideoDuration();
        getVideoModel();
    }

    /**
     * Passes true, so the video source is not read on this path.
     */
    @Override
    public void startPlayback() {
        resetPlayState(true);
    }

    /**
     * Passes false, so unlike startPlayback this path also reads the video source.
     */
    public void stopPlayback() {
        resetPlayState(false);
    }

    public void release() {

    }

    /**
     * Parsing is attempted only when a video model exists. A NumberFormatException is logged at
     * debug level and the method then returns 0, the same value used when there is no model.
     */
    @Override
    public int getVideoDuration() {
        if (getVideoModel() != null && !TextUtils.isEmpty(null)) {
            try {
                return Integer.valueOf(null);
            } catch (NumberFormatException e) {
                NovelLogger.debug(e.getMessage());
            }
        }
        return 0;
    }

    public void onAdStateChanged(BasicAdTracker basicAdTracker, DetailAdTracker detailAdTracker, AdState adState) {

    }

    /**
     * Does work only when a model exists and getVideoDuration reports a positive value.
     */
    @Override
    public void onPlayerEvent(PlayerEvent event) {
        if (getVideoModel() != null && getVideoDuration() > 0) {
            getVideoModel();
            getVideoSource();
            getVideoDuration();
            getVideoModel();
        }
    }

    public void onPlayInfo(AdTrackerCallback adTrackerCallback) {
    }
}
