/*
 * Animator listener that tells its BaseAnimatedActivity the animation has ended.
 */
package app.landing.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.base.BaseAnimatedActivity;

public class ViewAnimationEndListener extends AnimatorListenerAdapter {

    public final BaseAnimatedActivity owner;

    public ViewAnimationEndListener(BaseAnimatedActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flag is set before the hook, so onAnimationFinished already sees the ended state.
        owner.setAnimationEnded(true);
        owner.onAnimationFinished();
    }
}
