/*
 * Click handler for the mission-continue page body. It logs the page click, then continues the
 * mission, the same action taken by the retain dialog's cancel button in
 * MissionContinueClickListener.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import app.net.api.Analytics;
import app.speech.ui.DebouncedClickListener;

public class MissionContinuePageClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MissionContinuePageClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        Analytics.track("keepexperience_ask_page_click");

        SpeechVoiceMultipleRewardMissionContinueActivity.continueMission(activity);
    }
}
