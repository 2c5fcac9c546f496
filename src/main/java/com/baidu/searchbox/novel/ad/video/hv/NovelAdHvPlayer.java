/*
 * Drives one VideoView through a small state machine (idle, preparing, playing, paused, completed)
 * held in the state field. j() loads the URL of the ad carried by the AdVideoListener and moves to
 * preparing. VideoView then prepares on its own, and onPrepared starts playback and tells that
 * listener. Completion goes to the AdVideoCallback and errors go to the listener, with the error
 * kept for b(). l() and t() move the same VideoView between containers, and h() or release() stop
 * it and drop the listeners.
 */
package com.baidu.searchbox.novel.ad.video.hv;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.VideoView;

import ad.novel.inner.player.AdOperationListener;
import app.novel.sdk.ad.inner.video.player.session.AdVideoCallback;
import app.novel.sdk.ad.inner.video.player.session.AdVideoListener;
import ixvetro.core.novel.common.model.AdInfo2;
import ixvetro.core.novel.platform.card.model.CardInfo;

/**
 * The inline (horizontal) video ad player: one VideoView that is moved into the ad's player layout.
 * It plays the video of the ad its listener carries; f() playing, c() preparing, e() paused or
 * finished (it can start again from a position).
 */
public class NovelAdHvPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    public final VideoView videoView;
    public int state = STATE_IDLE;
    /**
     * Applied only when a video becomes prepared; changing it during playback leaves the current
     * volume alone.
     */
    public boolean muted;
    public CardInfo cardInfo;
    public AdVideoListener listener;
    public AdOperationListener operationListener;
    public AdVideoCallback callback;
    /** The last playback error, until a new video is set. */
    public Exception error;

    public NovelAdHvPlayer(Context context) {
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
    }

    /** Playing. */
    public boolean f() {
        return state == STATE_PLAYING;
    }

    /** Paused or finished: a prepared video that can start again. */
    public boolean e() {
        return state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    /** Preparing its video. */
    public boolean c() {
        return state == STATE_PREPARING;
    }

    /** The last playback error, or null. */
    public Exception b() {
        return error;
    }

    /** Moves the video into the given player layout. */
    public void l(ViewGroup container) {
        // Returns early when the view is already in this container, so it is not removed and added
        // back.
        if (videoView.getParent() == container) {
            return;
        }
        // A view can have only one parent, and addView throws if it still has one, so it is
        // detached first.
        t();
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the video out of its layout. */
    public void t() {
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
    }

    /** Stops the video and lets go of its listeners. */
    public void h() {
        videoView.stopPlayback();
        // The listeners are dropped as well, so late callbacks from the stopped video reach no
        // one.
        state = STATE_IDLE;
        listener = null;
        operationListener = null;
        callback = null;
    }

    public void q(boolean muted) {
        this.muted = muted;
    }

    public void n(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void y(AdVideoListener listener, AdOperationListener operationListener) {
        this.listener = listener;
        this.operationListener = operationListener;
    }

    public void x(AdVideoCallback callback) {
        this.callback = callback;
    }

    /** Prepares the video of the listener's ad; it starts once prepared. */
    public void j() {
        AdInfo2 ad = listener != null ? listener.ad : null;
        // Cleared first, so an error from an earlier video does not show through b() once a new
        // one loads.
        error = null;
        // With no listener, no ad or an empty URL, the VideoView is left untouched, b() reports
        // the failure and the state goes to idle.
        if (ad == null || TextUtils.isEmpty(ad.videoUrl)) {
            error = new IllegalStateException("no video url");
            state = STATE_IDLE;
            return;
        }
        state = STATE_PREPARING;
        // This call is asynchronous: playback starts in onPrepared, not here.
        videoView.setVideoPath(ad.videoUrl);
    }

    public void r(int positionMs) {
        videoView.seekTo(positionMs);
    }

    /** Starts the prepared video again. */
    public void i() {
        videoView.start();
        // Set to playing whatever the earlier state was.
        state = STATE_PLAYING;
    }

    /** Pauses the video. */
    public void w() {
        if (state == STATE_PLAYING) {
            videoView.pause();
            state = STATE_PAUSED;
        }
    }

    /** Stops: with pause the video stays prepared (paused), else it is stopped. */
    public void A(boolean pause) {
        if (pause) {
            if (state == STATE_PLAYING) {
                videoView.pause();
                state = STATE_PAUSED;
            }
        } else {
            // Unlike h(), this keeps the listeners, so a later j() reports to the same listener.
            videoView.stopPlayback();
            state = STATE_IDLE;
        }
    }

    public void release() {
        // Detaches the view first, then stops it and clears the listeners.
        t();
        h();
    }

    public int getPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A prepare that finishes after a stop or an error is ignored, so a stopped video does not
        // start by itself.
        if (state != STATE_PREPARING) {
            return;
        }
        if (muted && mp != null) {
            // Muting happens here because the MediaPlayer is only reachable through the callbacks
            // once the video is prepared.
            mp.setVolume(0f, 0f);
        }
        videoView.start();
        state = STATE_PLAYING;
        if (listener != null) {
            listener.onStart(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = STATE_COMPLETED;
        if (callback != null) {
            callback.onComplete(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // For example, what 1 and extra 0 give "video error 1/0".
        error = new IllegalStateException("video error " + what + "/" + extra);
        state = STATE_IDLE;
        if (listener != null) {
            listener.onError(this, what);
        }
        // Returning true marks the error as handled; returning false would make MediaPlayer call
        // the completion listener as well.
        return true;
    }
}
