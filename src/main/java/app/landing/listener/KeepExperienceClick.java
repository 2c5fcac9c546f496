/*
 * Click on the keep-experience button of the retention view. It closes that view and continues the
 * experience, and it logs a click event only when the reward config is not in experience mode.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import app.net.api.Analytics;

import app.speech.ui.DebouncedClickListener;

public class KeepExperienceClick extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public KeepExperienceClick(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (!activity.rewardConfig.isExperience()) {
            Analytics.track("keepexperience_page_click");
        }
        activity.closeRetainView();
        activity.continueExperience();
    }

}
