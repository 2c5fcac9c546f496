/*
 * Tracks the animation of the new holder of a change, using the shared ChangeInfo to find which
 * ViewHolder to report to CustomItemAnimator. On end it detaches itself, resets the item view
 * through resetView, and dispatches change-finished for changeInfo.newHolder with the flag true.
 * It then removes that holder from changeAnimations and calls dispatchFinishedWhenDone.
 * onAnimationStart dispatches nothing here.
 */
package f.x.a.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.meltara.speech.animator.CustomItemAnimator;

/**
 *
 * @Description:动画，转场动画过程中回调函数处理
 */
public class ChangeNewHolderListener extends AnimatorListenerAdapter {

    public final ViewPropertyAnimator viewAnimator;
    public final CustomItemAnimator.ChangeInfo changeInfo;
    public final View itemView;
    public final CustomItemAnimator itemAnimator;

    public ChangeNewHolderListener(CustomItemAnimator itemAnimator, CustomItemAnimator.ChangeInfo
            changeInfo, ViewPropertyAnimator viewAnimator, View itemView) {
        this.itemAnimator = itemAnimator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationCancel(Animator arg1) {
        super.onAnimationCancel(arg1);
        this.itemAnimator.dispatchChangeStarting(this.changeInfo.newHolder, true);
    }

    @Override
    public void onAnimationEnd(Animator arg4) {
        super.onAnimationEnd(arg4);
        // Cleared before any dispatch because the view's ViewPropertyAnimator is reused for later
        // animations of the same view, which would otherwise report to this ChangeInfo again.
        this.viewAnimator.setListener(null);
        this.itemAnimator.resetView(this.itemView);
        this.itemAnimator.dispatchChangeFinished(this.changeInfo.newHolder, true);
        // Removal comes before dispatchFinishedWhenDone, so that call runs with this holder
        // already gone from changeAnimations.
        this.itemAnimator.changeAnimations.remove(this.changeInfo.newHolder);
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

    /**
     * Forwards to the empty AnimatorListenerAdapter method, as do the pause, repeat and resume
     * overrides, so none of them changes any state.
     */
    @Override
    public void onAnimationStart(Animator arg3) {
        super.onAnimationStart(arg3);
    }
}
