/*
 * Carries the page, the view and its side into the animator callback. When the slide-in ends,
 * page.scheduleHide receives the same view and isLeft.
 */
package voice.sdk.core.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.live.LiveVideoBaseView;

/**
 * When a slide-in ends, has the page schedule the view's hiding.
 */
public class SlideInListener extends AnimatorListenerAdapter {

    public final LiveVideoBaseView page;
    public final View view;
    public final boolean isLeft;

    public SlideInListener(LiveVideoBaseView page, View view, boolean isLeft) {
        this.page = page;
        this.view = view;
        this.isLeft = isLeft;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The adapter's own end handling runs first.
        super.onAnimationEnd(animation);
        page.scheduleHide(view, isLeft);
    }
}
