/*
 * Starts the ad flow. It shows a loading dialog, sends the slot id as tagId to the checkTag
 * endpoint, and hands the reply to AdLoadCallback, which carries the flow on to ad loading. One
 * shared instance is kept in SingletonHolder.
 */
package app.voice.flow;

import android.app.Activity;

import app.net.api.ApiClient;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.HashMap;

public class AdFlowLauncher {

    public void requestAd(Activity activity, String slotId, String advertId, IAudioStrategy audioStrategy) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        AdLoadCallback callback = new AdLoadCallback(this, activity, dialog, advertId, audioStrategy);
        ApiClient apiClient = ApiClient.SingletonHolder.INSTANCE;
        // Only the tag goes to the server; advertId travels in the callback instead.
        HashMap map = new HashMap<>();
        map.put("tagId", slotId);
        apiClient.service.checkTag(apiClient.buildBody(map)).enqueue(callback);
    }

    public static class SingletonHolder {

        public static final AdFlowLauncher INSTANCE = new AdFlowLauncher();

    }

}
