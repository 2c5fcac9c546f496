/*
 * Passes a successful check result straight to the activity. On error it lets the base callback
 * handle the exception first, then clears the activity's keywordReported flag.
 */
package app.landing.listener;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import app.net.callback.HttpResponseCallback;

/**
 * Answer to a draw seen on the introduce page: counts it, and rewards once the task is done; otherwise the page
 * watches for the next draw.
 */
public class KeywordReportCallback extends HttpResponseCallback<InteractCheckResult> {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public KeywordReportCallback(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InteractCheckResult result) {
        activity.onDrawCounted(result);
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        // Set to false only after the base handling has run.
        activity.keywordReported = false;
    }
}
