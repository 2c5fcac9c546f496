/*
 * Debounced click on the reserved screen's proceed button. If the activity is not yet reserved it
 * sends a reserve request with the ad's tagId and marks the activity reserved when the server
 * answers success. Either way it tracks the click and calls proceed(0) at once, without waiting
 * for the request.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import app.net.api.Analytics;
import app.net.api.ApiClient;
import app.net.callback.HttpResponseCallback;
import app.speech.ui.DebouncedClickListener;

import java.util.HashMap;

public class ReservedProceedClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ReservedProceedClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        SpeechVoiceMultipleRewardReservedActivity activity = this.activity;
        // reserved is set only in the success callback, so a failed request leaves it false and a
        // later click sends the request again.
        if (!activity.reserved) {
            ApiClient api = ApiClient.SingletonHolder.INSTANCE;
            String tagId = this.activity.adInfo.getTagId();
            HashMap hashMap = new HashMap<>();
            hashMap.put("tagId", tagId);

            api.service.reserve(api.buildBody(hashMap)).enqueue(new HttpResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    SpeechVoiceMultipleRewardReservedActivity.setReserved(activity, true);
                }
            });
        }
        Analytics.track("preserve_proceed_click");
        this.activity.proceed(0);
    }
}
