/*
 * Quit click on the multiple reward landing screen. It logs the experience quit event, then calls
 * onBackPressed so the activity's own back handling decides what closing does.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

import app.net.api.Analytics;

import app.speech.ui.DebouncedClickListener;

public class MultipleRewardQuitClick extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public MultipleRewardQuitClick(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        Analytics.track("experience_quit_click");
        activity.onBackPressed();
    }

}
