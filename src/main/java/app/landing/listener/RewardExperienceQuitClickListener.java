/*
 * Quit click on the single-enter reward page. It logs the click, releases the voice manager for
 * this activity and finishes through the router.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

import app.net.api.Analytics;
import app.speech.ui.ActivityRouter;
import app.speech.ui.DebouncedClickListener;

public class RewardExperienceQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public RewardExperienceQuitClickListener(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        Analytics.track("experience_ask_quit_click");
        // The release is done first, while the activity passed to it is still running.
        activity.voiceManager.release(activity);
        ActivityRouter.SingletonHolder.INSTANCE.finish();
    }
}
