/*
 * Plays the same role as the old-holder change listener, but on end it restores the item view
 * through CustomItemAnimator.resetView. The order on end is fixed: detach the listener, reset the
 * view, dispatch change-finished for changeInfo.oldHolder with false, remove that holder from
 * changeAnimations, and only then call dispatchFinishedWhenDone. Start dispatches change-starting
 * for the same holder.
 */
package f.x.a.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.meltara.speech.animator.CustomItemAnimator;

public class ChangeOldViewListener extends AnimatorListenerAdapter {

    public final ViewPropertyAnimator viewAnimator;
    public final CustomItemAnimator.ChangeInfo changeInfo;
    public final View itemView;

    public final CustomItemAnimator itemAnimator;
    /**
     * The constructor takes the animator and view before the ChangeInfo, an order that differs
     * from the other change listeners, so call sites must match it.
     */
    public ChangeOldViewListener(CustomItemAnimator itemAnimator, ViewPropertyAnimator
            viewAnimator, View itemView, CustomItemAnimator.ChangeInfo changeInfo) {
        this.itemAnimator=itemAnimator;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
        this.changeInfo = changeInfo;
    }

    @Override
    public void onAnimationCancel(Animator arg1) {
        // Cancel does nothing beyond the empty adapter method. Android still calls onAnimationEnd
        // afterwards, so the reset and bookkeeping happen there.
        super.onAnimationCancel(arg1);
    }

    @Override
    public void onAnimationEnd(Animator arg2) {
        super.onAnimationEnd(arg2);

        this.viewAnimator.setListener(null);
        this.itemAnimator.resetView(this.itemView);
        this.itemAnimator.dispatchChangeFinished(this.changeInfo.oldHolder, false);
        this.itemAnimator.changeAnimations.remove(this.changeInfo.oldHolder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationPause(Animator arg1) {
        super.onAnimationPause(arg1);
    }

    @Override
    public void onAnimationRepeat(Animator arg1) {
        super.onAnimationRepeat(arg1);
    }

    @Override
    public void onAnimationResume(Animator arg1) {
        super.onAnimationResume(arg1);
    }

    @Override
    public void onAnimationStart(Animator arg2) {
        super.onAnimationStart(arg2);
        this.itemAnimator.dispatchChangeStarting(this.changeInfo.oldHolder, false);
    }
}
