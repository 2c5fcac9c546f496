/*
 * Handles the remove callbacks like the holder-based remove listener, but restores the item view
 * through CustomItemAnimator.resetView rather than only its alpha. Start dispatches
 * remove-starting. End detaches the listener, resets the view, dispatches remove-finished and
 * removes the holder from removeAnimations. It calls dispatchFinishedWhenDone last, so that call
 * runs with this holder no longer in the collection.
 */
package f.x.a.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.animator.CustomItemAnimator;

/**
 *
 * @Description:在进行移除动画的时候 添加回调函数处理  调用重置方法，然后调用该类的调用函数进行相关处理，包括回调函数
 */
public class RemoveViewListener extends AnimatorListenerAdapter {

    public final ViewPropertyAnimator viewAnimator;
    public final RecyclerView.ViewHolder viewHolder;
    public final View itemView;

    public final CustomItemAnimator itemAnimator;
    public RemoveViewListener(CustomItemAnimator itemAnimator, ViewPropertyAnimator viewAnimator, View itemView, RecyclerView.ViewHolder viewHolder) {
        this.itemAnimator=itemAnimator;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationCancel(Animator arg1) {
        // Cancel adds nothing. Because onAnimationEnd still follows a cancel, the reset and
        // bookkeeping below run in both cases.
        super.onAnimationCancel(arg1);
    }

    @Override
    public void onAnimationEnd(Animator arg4) {
        super.onAnimationEnd(arg4);

        // Clearing the listener first stops the view's reused ViewPropertyAnimator from calling
        // this listener during a later animation.
        this.viewAnimator.setListener(null);
        this.itemAnimator.resetView(this.itemView);
        this.itemAnimator.dispatchRemoveFinished(this.viewHolder);
        this.itemAnimator.removeAnimations.remove(this.viewHolder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    /**
     * The pause, repeat and resume overrides only forward to the empty adapter methods and change
     * no state.
     */
    @Override
    public void onAnimationPause(Animator arg3) {
        super.onAnimationPause(arg3);
    }

    @Override
    public void onAnimationRepeat(Animator arg1) {
        super.onAnimationRepeat(arg1);
    }

    @Override
    public void onAnimationResume(Animator arg3) {
        super.onAnimationResume(arg3);
    }

    @Override
    public void onAnimationStart(Animator arg2) {
        super.onAnimationStart(arg2);
        this.itemAnimator.dispatchRemoveStarting(this.viewHolder);
    }
}
