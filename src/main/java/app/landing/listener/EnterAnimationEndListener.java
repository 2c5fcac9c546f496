/*
 * Once the entry animation finishes, fades the reward and action containers in to full opacity
 * together, each over 300 ms.
 */
package app.landing.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class EnterAnimationEndListener extends AnimatorListenerAdapter {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public EnterAnimationEndListener(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This runs at the end of the entry animation, so the containers start appearing only
        // after the entry motion is done.
        activity.rewardContainer.animate().alpha(1.0F).setDuration(300L).start();
        activity.actionContainer.animate().alpha(1.0F).setDuration(300L).start();
    }

}
