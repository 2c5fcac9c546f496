/*
 * Stores a successful OverPageResult on the clock landing activity and then refreshes the page.
 */
package app.landing.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

import app.net.callback.HttpResponseCallback;

public class OverPageCallback extends HttpResponseCallback<OverPageResult> {

    public final SpeechVoiceClockLandingActivity activity;

    public OverPageCallback(SpeechVoiceClockLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult overPageResult) {
        activity.overPageResult = overPageResult;
        // The result goes into both the overPageResult field and the intent extra "data" before
        // refreshPage runs, so refreshPage can read it from either place.
        activity.getIntent().putExtra("data", overPageResult);
        activity.refreshPage();
    }

}
