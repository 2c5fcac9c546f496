/*
 * Reports the animation of a change's old holder to CustomItemAnimator, passing
 * changeInfo.oldHolder with the flag false to both dispatch calls. On end it detaches itself, sets
 * alpha back to 1 and both translations back to 0. It then dispatches change-finished, removes the
 * old holder from changeAnimations and calls dispatchFinishedWhenDone. No cancel handler is
 * overridden, so a cancelled run reaches the same reset through onAnimationEnd.
 */
package f.x.a.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.meltara.speech.animator.CustomItemAnimator;

/**
 *
 * @Description:转场动画的回调处理
 */
public class ChangeOldHolderListener extends AnimatorListenerAdapter {

    public final ViewPropertyAnimator viewAnimator;
    public final CustomItemAnimator.ChangeInfo changeInfo;
    public final View itemView;

    public final CustomItemAnimator itemAnimator;
    public ChangeOldHolderListener(CustomItemAnimator itemAnimator, CustomItemAnimator.ChangeInfo
            changeInfo, ViewPropertyAnimator viewAnimator, View itemView) {
        this.itemAnimator=itemAnimator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator arg4) {
        this.viewAnimator.setListener(null);
        // Properties are restored one by one rather than through resetView, so nothing beyond
        // alpha and the two translations is put back here.
        this.itemView.setAlpha(1f);
        this.itemView.setTranslationX(0f);
        this.itemView.setTranslationY(0f);
        this.itemAnimator.dispatchChangeFinished(this.changeInfo.oldHolder, false);
        this.itemAnimator.changeAnimations.remove(this.changeInfo.oldHolder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator arg3) {
        this.itemAnimator.dispatchChangeStarting(this.changeInfo.oldHolder, false);
    }
}
