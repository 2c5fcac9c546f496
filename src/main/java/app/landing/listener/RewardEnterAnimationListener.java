/*
 * Animator listener that marks the single-enter reward page's enter animation as ended once the
 * animation stops.
 */
package app.landing.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class RewardEnterAnimationListener extends AnimatorListenerAdapter {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public RewardEnterAnimationListener(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // An Animator also calls onAnimationEnd after a cancel, so a cancelled enter animation
        // sets this flag as well.
        SpeechVoiceMultipleRewardSingleEnterActivity.setEnterAnimationEnded(activity, true);
    }
}
