/*
 * On a successful reward report, passes the page's ad data to the SDK's VoiceAdListener. With no
 * listener registered, the answer is dropped; only onSuccess is handled in this class.
 */
package voice.sdk.core.live;

import com.meltara.speech.live.LiveVideoBaseView;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import app.net.callback.HttpResponseCallback;

/**
 * Answer of the live page's reward report: an accepted report grants the ad's reward to the app's listener.
 */
public class RewardCallback extends HttpResponseCallback<Object> {

    public final LiveVideoBaseView page;

    public RewardCallback(LiveVideoBaseView page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object data) {
        VoiceAdListener listener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
        if (listener != null) {
            // The open log id is sent as a string, along with icpmOne, a fixed 1 and whether the
            // ad gives multiple rewards.
            listener.onRewardVerify(String.valueOf(page.adData.openLogId), page.adData.icpmOne, 1, page.adData.isMultipleReward());
        }
    }
}
