/*
 * Network callback for a successful accessory-list response. It stores the result on the
 * live-video H5 activity and shows how many accessories the result holds.
 */
package app.landing.listener;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

import app.net.callback.HttpResponseCallback;

public class AccessoryListCallback extends HttpResponseCallback<LiveVideoAccessory> {
    public final SpeechVoiceLiveVideoH5Activity activity;

    public AccessoryListCallback(SpeechVoiceLiveVideoH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LiveVideoAccessory result) {
        // Kept on the activity so later code can read the latest response. The count below comes
        // from this same object, so an empty list shows "0".
        activity.currentAccessory = result;
        activity.accessoryCountText.setText(String.valueOf(result.getAccessoryList().size()));
    }
}
