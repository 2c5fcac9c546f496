/*
 * Result callback for the over-page request of SpeechVoiceLiveVideoV2Activity: on success it
 * stores the OverPageResult on the activity, pairs it with the ad detail in a VideoLiveBean and
 * binds that to the live view; errors are ignored.
 */
package app.landing.listener;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.VideoLiveBean;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;

import app.net.callback.ResultCallback;

public class LiveVideoCallback implements ResultCallback {

    public final SpeechVoiceLiveVideoV2Activity activity;

    public LiveVideoCallback(SpeechVoiceLiveVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        OverPageResult result = (OverPageResult) data;
        // overPage is assigned before binding, so the activity already holds the new result while
        // bindLiveData runs.
        this.activity.overPage = result;
        VideoLiveBean videoLiveBean = new VideoLiveBean(this.activity.adDetail, result);
        int i = SpeechVoiceLiveVideoV2Activity.FLAG;
        activity.bindLiveData(videoLiveBean);
    }

    @Override
    public void onError(ApiException e) {
    }
}
