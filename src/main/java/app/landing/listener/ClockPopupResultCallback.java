/*
 * Handles a successful over-page fetch for the clock popup landing screen by storing the result on
 * the activity and then asking the activity to refresh.
 */
package app.landing.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;

import app.net.callback.HttpResponseCallback;

public class ClockPopupResultCallback extends HttpResponseCallback<OverPageResult> {

    public final SpeechVoiceClockPopupWindowLandingActivity activity;

    public ClockPopupResultCallback(SpeechVoiceClockPopupWindowLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult response) {
        // Assigned before updateOverPage runs, so the activity already holds the new result when
        // it refreshes.
        activity.overPageResult = response;
        activity.updateOverPage();
    }

}
