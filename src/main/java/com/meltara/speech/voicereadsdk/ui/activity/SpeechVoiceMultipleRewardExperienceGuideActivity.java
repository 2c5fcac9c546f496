/*
 * Shows a short experience guide with a countdown. The guide is a plain TextView that fades in
 * over 300 ms, and clickEnabled stays false until onAnimationFinished. An ExperienceGuideCountDown
 * given the activity, 3000 ms and 1000 ms drives showCountDown. The click and countdown listeners
 * outside this class end the guide; CALLBACK_CODE is what the landing page matches.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.base.BaseAnimatedActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.landing.listener.ExperienceGuideClickListener;
import app.landing.listener.ExperienceGuideCountDown;
import app.landing.listener.ViewAnimationEndListener;
import app.net.api.Analytics;

/**
 * The experience guide shown before the ad's page of a multiple-reward task: it counts 3 seconds down and closes
 * with {@link #CALLBACK_CODE}, or sooner on a click once its guide has faded in.
 */
public class SpeechVoiceMultipleRewardExperienceGuideActivity extends BaseAnimatedActivity {

    /** The request code of the guide and the result it closes with. */
    public static final int CALLBACK_CODE = 274;

    public SingleAdDetailResult adDetail;
    /**
     * Stays false until the fade-in ends, so clicks during the fade-in leave it unset.
     */
    public boolean clickEnabled;
    public TextView guideView;
    public ExperienceGuideCountDown countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adDetail = getIntent().getParcelableExtra("data");
        guideView = new TextView(this);
        setContentView(guideView);
        guideView.setOnClickListener(new ExperienceGuideClickListener(this));
        // Starting from alpha 0 makes the fade-in begin from invisible.
        guideView.setAlpha(0F);
        guideView.animate().alpha(1F).setDuration(300L).setListener(new ViewAnimationEndListener(this)).start();
        countDown = new ExperienceGuideCountDown(this, 3000L, 1000L);
        countDown.start();
    }

    /** The guide has shown: a click may close it now. */
    @Override
    public void onAnimationFinished() {
        clickEnabled = true;
    }

    /** Shows the seconds left before the ad's page opens. */
    public void showCountDown(int seconds) {
        guideView.setText(getString(R.string.xlx_voice_experience_guide, seconds));
    }

    public void trackEvent(String event) {
        // Reports the event under the ad's logId; the third argument is always null here.
        Analytics.trackAdEvent(adDetail.logId, event, null);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching the guide view after the activity is gone.
        countDown.cancel();
        super.onDestroy();
    }
}
