/*
 * Turns a successful reward report into the listener's reward-verify call, built from the
 * activity's ad detail. onError is not overridden here.
 */
package app.voice.sdk.landing;

import com.meltara.speech.base.LiveVideoPageActivity;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import app.net.callback.HttpResponseCallback;

/**
 * Answer of the live page's reward report: an accepted report grants the ad's reward to the app's listener.
 */
public class RewardResultCallback extends HttpResponseCallback<Object> {

    public final LiveVideoPageActivity activity;

    public RewardResultCallback(LiveVideoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        VoiceAdListener listener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
        if (listener != null) {
            // The open log id is passed as text, together with the ad's icpm, a fixed 1 and the
            // multiple-reward flag. Nothing is called when no listener is registered.
            listener.onRewardVerify(String.valueOf(activity.adDetail.openLogId), activity.adDetail.icpmOne, 1, activity.adDetail.isMultipleReward());
        }
    }
}
