/*
 * Handles the remove animation of one ViewHolder for CustomItemAnimator. Start dispatches
 * remove-starting. End detaches the listener, restores alpha to 1, dispatches remove-finished,
 * drops the holder from removeAnimations and calls dispatchFinishedWhenDone. There is no cancel
 * handler, so a cancelled removal is cleaned up by the end callback that Android still delivers.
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
 * @Description:移除动画的回调处理
 */
public class RemoveHolderListener extends AnimatorListenerAdapter {

    public final ViewPropertyAnimator viewAnimator;
    public final RecyclerView.ViewHolder viewHolder;
    public final View itemView;

    public final CustomItemAnimator itemAnimator;
    public RemoveHolderListener(CustomItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimator viewAnimator, View itemView) {
        this.itemAnimator=itemAnimator;
        this.viewHolder = viewHolder;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator arg3) {

        this.viewAnimator.setListener(null);
        // Alpha is restored before remove-finished is dispatched, so the view is at full opacity
        // if RecyclerView shows it again.
        this.itemView.setAlpha(1f);
        this.itemAnimator.dispatchRemoveFinished(this.viewHolder);
        this.itemAnimator.removeAnimations.remove(this.viewHolder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator arg2) {
        this.itemAnimator.dispatchRemoveStarting(this.viewHolder);
    }
}
