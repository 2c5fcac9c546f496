/*
 * Delayed task that reveals the gesture hint on SpeechVoiceIntroduceWebViewActivity and starts its
 * gesture animation anchored to gestureAnchorView.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

public class IntroduceGestureRunnable implements Runnable {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceGestureRunnable(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // gestureTask is cleared first so the activity holds no reference to a task that has
        // already run; the created animation is kept in gestureAnimation.
        activity.gestureTask = null;
        activity.gestureView.setVisibility(View.VISIBLE);
        activity.gestureAnimation = AnimationCreator.createGestureAnimation(activity.gestureView,
                activity.gestureAnchorView, 0);
    }
}
