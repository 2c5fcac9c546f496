/*
 * Extends the base player with a percentage progress bar that is driven by a self-rescheduling
 * runnable on the video view. resume and onPrepared start the ticking and first remove any pending
 * tick; onCompletion stops it and fills the bar. The ad data, ad view, callback and ubc value are
 * only stored here, through setters, for other code to read.
 */
package sdk.novel.core.framework.ad.player;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import platform.novel.ad.model.data.info.NovelAdDataInfo;

/**
 * The reward video screen's player: it shows the playback in the screen's progress bar (ticking
 * every half second while playing) and knows the ad, its screen and its reward callback.
 */
public class RewardVideoPlayer extends NovelBaseVideoPlayer {
    public static final long PROGRESS_INTERVAL_MS = 500L;

    public final Activity activity;
    public ProgressBar progressBar;
    public NovelAdDataInfo adData;
    public NovelAdJiliVideoView adView;
    public String callback;
    public String ubcValue;
    /**
     * Updates once, then re-posts itself only while playing, so it stops by itself when playback
     * pauses or ends, and resume or onPrepared must post it again.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isPlaying()) {
                videoView.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public RewardVideoPlayer(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        // The max of 100 matches updateProgress, which sets a percentage.
        progressBar.setMax(100);
    }

    public void setAdData(NovelAdDataInfo adData) {
        this.adData = adData;
    }

    public void setAdView(NovelAdJiliVideoView adView) {
        this.adView = adView;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setUbcValue(String ubcValue) {
        this.ubcValue = ubcValue;
    }

    /** The progress bar's share of the video played, in percent. */
    public final void updateProgress() {
        int duration = getDuration();
        // A duration of 0 or less would divide by zero, so the bar is left as it is until the
        // length is known.
        if (progressBar != null && duration > 0) {
            // Multiplying as a long before dividing keeps precision and avoids int overflow; for
            // example, 12,345 ms of 30,000 ms gives 1,234,500 / 30,000 = 41.
            progressBar.setProgress((int) (getCurrentPosition() * 100L / duration));
        }
    }

    /** Stops the video and takes it off the screen, which shows its error view instead. */
    public void showErrorState() {
        stop();
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void resume() {
        super.resume();
        // Removing first keeps a single ticking chain; posting without it could start two loops
        // and double the updates.
        videoView.removeCallbacks(progressTask);
        videoView.post(progressTask);
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        super.onPrepared(mp);
        // Preparation starts the ticking the same way resume does.
        videoView.removeCallbacks(progressTask);
        videoView.post(progressTask);
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        // Stops ticking and fills the bar before the base class handles completion, so the bar
        // shows full even if the last tick fell short of the end.
        videoView.removeCallbacks(progressTask);
        if (progressBar != null) {
            progressBar.setProgress(progressBar.getMax());
        }
        super.onCompletion(mp);
    }
}
