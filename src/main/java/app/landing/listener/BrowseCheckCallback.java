/*
 * Handles the server's answer to a browse-verification request for
 * SpeechVoiceBrowseWebViewActivity. A positive result notifies the SDK's VoiceAdListener of a
 * verified reward when one is registered, sets the activity's loadStatus to 3 and calls
 * onBrowseVerified. A negative result or a request error sets loadStatus to 2 and shows the retry
 * view, and an error also shows its message as a toast.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import app.net.callback.HttpResponseCallback;
import app.speech.ui.ToastUtils;

public class BrowseCheckCallback extends HttpResponseCallback {

    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseCheckCallback(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        BrowseCheckResult browseCheckResult = (BrowseCheckResult) data;
        if (browseCheckResult.isResult()) {
            // 浏览校验成功，上报积分
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                VoiceAdListener voiceAdListener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
                SingleAdDetailResult detail = activity.adDetail;
                // Reports the ad's openLogId and icpmOne with a count of 1 and the multiple-reward
                // flag; adDetail must be non-null here or this throws.
                voiceAdListener.onRewardVerify(detail.openLogId, detail.icpmOne,
                        1, detail.isMultipleReward());
            }

            activity.loadStatus = 3;
            activity.onBrowseVerified();

        } else {
            activity.loadStatus = 2;
            activity.retryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ApiException e) {
        // The base handler runs first, then the same state as a negative check is set, so the user
        // can retry after either failure.
        super.onError(e);
        activity.loadStatus = 2;
        activity.retryView.setVisibility(View.VISIBLE);
        ToastUtils.showToastIf(e.message, false);
    }
}
