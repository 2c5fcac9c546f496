/*
 * Animator end hook for LiveVideoPageActivity: after a fade on a view finishes, it passes that
 * view and the visible flag to the host's scheduleHide.
 */
package app.landing.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.base.LiveVideoPageActivity;

public class ViewFadeEndListener extends AnimatorListenerAdapter {

    public final LiveVideoPageActivity host;
    public final View view;
    public final boolean visible;

    public ViewFadeEndListener(LiveVideoPageActivity host, View view, boolean visible) {
        this.host = host;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs only at the end, so nothing is scheduled while the fade is still running; a
        // cancelled animator also reports its end here.
        host.scheduleHide(view, visible);
    }
}
