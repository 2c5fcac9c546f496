/*
 * Animator listener that makes the tip view on the interactive strategy video screen visible as
 * soon as the animation begins.
 */
package app.landing.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;

public class InteractiveVideoAnimatorStart extends AnimatorListenerAdapter {

    public final InteractiveStrategyVideoActivity activity;

    public InteractiveVideoAnimatorStart(InteractiveStrategyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Shown at start rather than at end, so the tip stays on screen for the whole animation.
        activity.tipView.setVisibility(View.VISIBLE);
    }

}
