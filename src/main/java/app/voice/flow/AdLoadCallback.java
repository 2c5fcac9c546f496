/*
 * Handles the checkTag reply. A true result moves on to fetching the single ad detail for the
 * manager's ad slot and hands the loading dialog and audio strategy to AdPluginLoadHandler. A
 * false result or an error ends the flow by dismissing the dialog. The slotId field holds the
 * advertId that AdFlowLauncher passes in.
 */
package app.voice.flow;

import android.app.Activity;

import app.net.callback.HttpResponseCallback;

import app.speech.ui.ToastUtils;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

public class AdLoadCallback extends HttpResponseCallback<Boolean> {

    public final Activity activity;
    public final LoadingDialog dialog;
    public final String slotId;
    public final IAudioStrategy audioStrategy;
    public final AdFlowLauncher flowLauncher;

    public AdLoadCallback(AdFlowLauncher flowLauncher, Activity activity, LoadingDialog dialog, String slotId, IAudioStrategy audioStrategy) {
        this.flowLauncher = flowLauncher;
        this.activity = activity;
        this.dialog = dialog;
        this.slotId = slotId;
        this.audioStrategy = audioStrategy;
    }

    @Override
    public void onSuccess(Boolean entity) {
        if (entity) {
            SpeechVoiceManager voiceManager = SpeechVoiceManager.getVoiceManager();
            // The dialog is not dismissed here; AdPluginLoadHandler closes it when loading
            // succeeds or fails.
            voiceManager.getSingleAdDetail(voiceManager.getAdSlot(), null, "",
                    new AdPluginLoadHandler(flowLauncher, dialog, activity, slotId, audioStrategy, voiceManager));
        } else {
            // A false result ends the flow quietly, with no toast.
            dialog.dismiss();
        }
    }

    @Override
    public void onError(ApiException e) {
        // Base error handling runs first, then the server message is shown as a toast and the
        // dialog is closed.
        super.onError(e);
        ToastUtils.showToast(e.message);
        dialog.dismiss();
    }

}
