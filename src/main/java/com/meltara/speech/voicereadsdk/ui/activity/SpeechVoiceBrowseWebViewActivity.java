/*
 * Loads the ad's browse URL in a WebView and runs two 100-step timers: one for the countdown text
 * and one for the progress bar. When the countdown reaches zero, the log id is sent to the API and
 * BrowseCheckCallback handles the answer. A retry view resends the check when it is clicked. The
 * pause methods report whether their timer was running, so callers can resume only what they
 * stopped. Both timers stop in onDestroy.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;

import app.landing.listener.BrowseCheckCallback;
import app.landing.listener.BrowseQuitClickListener;
import app.net.api.ApiClient;
import app.speech.ui.CountdownTimer;

/**
 * The browse task page: shows the ad's page for its browse seconds; at the end the API checks the browse and the
 * reward is granted, or a retry is offered.
 */
public class SpeechVoiceBrowseWebViewActivity extends BaseVoiceActivity {

    public SingleAdDetailResult adDetail;
    /** 2 after a failed check (the retry shows), 3 once the browse is verified. */
    public int loadStatus;
    /** 0 while the reward is still to be earned. */
    public int rewardStatus;
    /**
     * True when the ad has no landingBackShow setting or that setting's isShow is set.
     */
    public boolean canShowRetain;
    /**
     * Browse time left in milliseconds; each countdown tick takes 100 off it.
     */
    public long remainingMillis;
    public boolean countdownPaused;
    public boolean progressPaused;
    public View retryView;
    public TextView countdownText;
    public ProgressBar progressBar;
    /**
     * Both timers are built with 100, matching the 100 ms taken off each countdown tick and the
     * 100 ms steps of the progress bar.
     */
    public final CountdownTimer countdown = new CountdownTimer(100);
    public final CountdownTimer progress = new CountdownTimer(100);

    /**
     * These setters only record the flags. They do not stop or start a timer themselves.
     */
    public static void setCountdownPaused(SpeechVoiceBrowseWebViewActivity activity, boolean paused) {
        activity.countdownPaused = paused;
    }

    public static void setProgressPaused(SpeechVoiceBrowseWebViewActivity activity, boolean paused) {
        activity.progressPaused = paused;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_browse);
        adDetail = getIntent().getParcelableExtra("data");
        canShowRetain = adDetail.landingBackShow == null || adDetail.landingBackShow.isShow;
        // browseTime is in seconds, and the long multiplication keeps large values from
        // overflowing an int.
        remainingMillis = adDetail.browseTime * 1000L;
        countdownText = findViewById(R.id.xlx_voice_tv_countdown);
        retryView = findViewById(R.id.xlx_voice_tv_retry);
        // A retry resends only the check. The countdown is not restarted.
        retryView.setOnClickListener(v -> {
            retryView.setVisibility(View.GONE);
            checkBrowse();
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new BrowseQuitClickListener(this));
        ((WebView) findViewById(R.id.xlx_voice_web_view)).loadUrl(adDetail.browseUrl);
        progressBar = findViewById(R.id.xlx_voice_progress);
        // One bar step per 100 ms, so a 15 s browse gives a maximum of 150.
        progressBar.setMax((int) (remainingMillis / 100));
        resumeProgress();
        countdown.start(this::tick);
    }

    /** A tenth of a second of browsing: shows the whole seconds left, and checks the browse at zero. */
    void tick() {
        // The countdown is stopped before the check, so the check is sent once when the time is
        // up.
        if (remainingMillis <= 0) {
            countdown.stop();
            checkBrowse();
            return;
        }
        // Rounds the seconds up before taking a tick off. 15000 shows 15, 14100 shows 15, 14000
        // shows 14, and 100 shows 1; the next tick then finds 0 and checks.
        countdownText.setText(getString(R.string.xlx_voice_browse_countdown, (int) ((remainingMillis + 999) / 1000)));
        remainingMillis -= 100;
    }

    public void checkBrowse() {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        // Only the ad's log id is sent.
        client.service.checkBrowseSuccess(client.buildBody(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new BrowseCheckCallback(this));
    }

    public void onBrowseVerified() {
        // 1 marks the reward as earned, replacing the 0 it held while pending.
        rewardStatus = 1;
        countdownText.setText(R.string.xlx_voice_browse_done);
    }

    /** Pauses the countdown; false when it was not running. */
    public boolean pauseCountdown() {
        // The running state is read before the stop, so the result shows whether this call
        // actually paused the timer.
        boolean running = countdown.isRunning.get();
        countdown.stop();
        return running;
    }

    public void resumeCountdown() {
        countdown.start(this::tick);
    }

    /** Pauses the progress bar; false when it was not running. */
    public boolean pauseProgress() {
        boolean running = progress.isRunning.get();
        progress.stop();
        return running;
    }

    /** Fills the progress bar a tenth of a second at a time, until it is full. */
    public void resumeProgress() {
        progress.start(() -> {
            // Progress is never reset, so resuming after a pause continues from the current step.
            // The timer stops itself once the bar reaches its maximum.
            progressBar.incrementProgressBy(1);
            if (progressBar.getProgress() >= progressBar.getMax()) {
                progress.stop();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both timers stop before the activity is torn down, so no tick touches the views after
        // destroy.
        countdown.stop();
        progress.stop();
        super.onDestroy();
    }
}
