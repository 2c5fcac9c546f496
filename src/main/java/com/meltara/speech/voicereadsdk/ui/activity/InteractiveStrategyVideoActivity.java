/*
 * Plays the video path from the intent as soon as the page is created. The tip text is filled with
 * the draw count, with 0 used when the extra is missing, and then fades in over the video. The
 * animator's lifecycle is handed to InteractiveVideoAnimatorStart, which receives this activity.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.meltara.speech.common.BaseActivity;
import com.meltara.speech.voicereadsdk.R;

import app.landing.listener.InteractiveVideoAnimatorStart;

/**
 * Plays the lottery task's strategy video (extra "VIDEO_URL"); a tip of the draws needed ("EXTRA_NEED_TIMES") fades in
 * over it.
 */
public class InteractiveStrategyVideoActivity extends BaseActivity {

    public TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_strategy_video);
        tipView = findViewById(R.id.xlx_voice_tv_tip);
        // The count defaults to 0 when the opener sets no "EXTRA_NEED_TIMES" extra.
        tipView.setText(getString(R.string.xlx_voice_strategy_tip, getIntent().getIntExtra("EXTRA_NEED_TIMES", 0)));
        VideoView videoView = findViewById(R.id.xlx_voice_video_view);
        videoView.setVideoPath(getIntent().getStringExtra("VIDEO_URL"));
        videoView.start();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(tipView, View.ALPHA, 0f, 1f);
        // The fade starts 1000 ms after creation and lasts 300 ms, so the tip is fully shown at
        // 1.3 s.
        fadeIn.setStartDelay(1000);
        fadeIn.setDuration(300);
        fadeIn.addListener(new InteractiveVideoAnimatorStart(this));
        fadeIn.start();
    }
}
