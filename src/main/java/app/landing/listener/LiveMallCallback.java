/*
 * Passes a successful LiveVideoAccessory response to the live mall list activity through
 * bindAccessory. onError is not overridden, so errors get HttpResponseCallback's own handling.
 */
package app.landing.listener;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListActivity;

import app.net.callback.HttpResponseCallback;

public class LiveMallCallback extends HttpResponseCallback<LiveVideoAccessory> {

    public final SpeechVoiceLiveMallListActivity activity;

    public LiveMallCallback(SpeechVoiceLiveMallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LiveVideoAccessory liveVideoAccessory) {
        activity.bindAccessory(liveVideoAccessory);
    }

}
