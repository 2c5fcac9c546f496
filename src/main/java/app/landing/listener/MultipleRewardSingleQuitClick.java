/*
 * Quit click on the single multiple-reward screen. It reports which mode was quit, then defers to
 * the activity's back handling.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import app.speech.ui.DebouncedClickListener;

import app.net.api.Analytics;

public class MultipleRewardSingleQuitClick extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public MultipleRewardSingleQuitClick(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // Experience mode logs experience_quit_click; any other mode logs
        // keepexperience_quit_click.
        Analytics.track(activity.rewardConfig.isExperience() ? "experience_quit_click" : "keepexperience_quit_click");
        activity.onBackPressed();
    }

}
