/*
 * Debounced click handler for the experience guide screen: while the activity's clickEnabled flag
 * is set it logs a tracking event, sets result code 274 and finishes the activity; otherwise
 * clicks do nothing.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;

import app.speech.ui.DebouncedClickListener;

public class ExperienceGuideClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardExperienceGuideActivity activity;

    public ExperienceGuideClickListener(SpeechVoiceMultipleRewardExperienceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (this.activity.clickEnabled) {
            this.activity.trackEvent("experience_guide_click");
            SpeechVoiceMultipleRewardExperienceGuideActivity activity =
                    this.activity;
            // ExperienceGuideCountDown sets this same result code on timeout, so the caller sees
            // one result whether the user clicks or waits.
            activity.setResult(274);
            activity.finish();
        }
    }
}
