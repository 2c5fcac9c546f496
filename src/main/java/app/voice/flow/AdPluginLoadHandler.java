/*
 * Finishes the ad flow once the ad plugin has loaded or failed. On success it closes the loading
 * dialog, shows a toast with the stored id, finishes the calling activity, releases the audio
 * strategy, and shows the voice ad with the app's listener wrapped in a proxy that drops onAdShow.
 * On failure it releases audio and broadcasts a silent boot for two specific codes, and for any
 * other code it shows the error message.
 */
package app.voice.flow;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import app.speech.ui.ToastUtils;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdPluginLoadListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import app.speech.ui.ActivityRouter;

import java.lang.reflect.Proxy;

public class AdPluginLoadHandler implements VoiceAdPluginLoadListener {

    public final LoadingDialog dialog;
    public final Activity activity;
    public final String slotId;
    public final IAudioStrategy audioStrategy;
    public final SpeechVoiceManager voiceManager;
    public final AdFlowLauncher flowLauncher;

    public AdPluginLoadHandler(AdFlowLauncher flowLauncher, LoadingDialog dialog, Activity activity, String slotId, IAudioStrategy audioStrategy, SpeechVoiceManager voiceManager) {
        this.flowLauncher = flowLauncher;
        this.dialog = dialog;
        this.activity = activity;
        this.slotId = slotId;
        this.audioStrategy = audioStrategy;
        this.voiceManager = voiceManager;
    }

    @Override
    public void onAdLoadSuccess(float rewardThreshold, float rewardAmount, float experienceAmount, int adMode, int interactionType) {
        dialog.dismiss();
        // slotId here is the advertId that came from AdFlowLauncher by way of AdLoadCallback.
        Toast toast = Toast.makeText(activity, slotId, Toast.LENGTH_LONG);
        // The toast sits at the bottom, raised by the xlx_voice_dp_20 dimension.
        toast.setGravity(Gravity.BOTTOM, 0, activity.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20));
        toast.show();
        activity.finish();
        // audioStrategy may be null when the caller supplies none, and in that case release is
        // skipped.
        if (audioStrategy != null) {
            audioStrategy.release(activity);
        }
        VoiceAdListener voiceAdListener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
        // If no listener is registered, null is passed instead of a proxy that would wrap nothing.
        voiceManager.showVoiceAd(activity,
                voiceAdListener == null ? null
                        : (VoiceAdListener) Proxy.newProxyInstance(VoiceAdListener.class.getClassLoader(),
                        new Class[]{VoiceAdListener.class}, new ListenerProxyHandler(flowLauncher, voiceAdListener)));
    }

    @Override
    public void onAdLoadError(int code, String msg) {
        dialog.dismiss();
        // Codes 8008 and 8007 take the silent boot path; every other code just shows msg.
        if (code == 8008 || code == 8007) {
            if (audioStrategy != null) {
                audioStrategy.release(activity);
            }
            ActivityRouter.SingletonHolder.INSTANCE.broadcastSilentBoot();
        } else {
            ToastUtils.showToast(msg);
        }
    }

}
