/*
 * On a successful over-page fetch, keeps the result on the white popup landing activity, also
 * stores it in the activity's intent under over_page_data, and then asks the activity to refresh.
 */
package app.landing.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

import app.net.callback.HttpResponseCallback;

public class WhiteLandingResultCallback extends HttpResponseCallback<OverPageResult> {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public WhiteLandingResultCallback(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult response) {
        activity.overPageResult = response;
        // Keeping a copy in the intent lets code that reads the intent extras later get the same
        // result.
        activity.getIntent().putExtra("over_page_data", response);
        activity.updateOverPage();
    }

}
