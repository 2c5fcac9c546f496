/*
 * Handles the single-enter page info request. On success it stores the page info, shows its enter
 * tip, attaches a RewardAudioListener when reward animation is enabled and plays the
 * no-reading-reward voice; on error it lets the user proceed at once.
 */
package app.landing.listener;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

import app.net.callback.HttpResponseCallback;

public class SingleEnterPageCallback extends HttpResponseCallback {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public SingleEnterPageCallback(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ExperienceAdvertPageInfo result = (ExperienceAdvertPageInfo) data;
        activity.pageInfo = result;
        activity.enterTipView.setText(result.getEnterTip());

        if (activity.rewardAnimationEnabled) {
            // The listener is attached before play so that the end of this playback reaches it;
            // when rewardAnimationEnabled is false no reward animation follows the voice.
            activity.audioPlayer.setAudioListener(new RewardAudioListener(SingleEnterPageCallback.this));
        }
        activity.audioPlayer.play(result.getVoiceUrlNoReadingReward());
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        SpeechVoiceMultipleRewardSingleEnterActivity.setCanProceed(activity, true);
    }
}
