/*
 * Handles the callbacks of an add animation for one ViewHolder for CustomItemAnimator, with the
 * same flow as the holder-based add listener. The difference is that a cancel calls the animator's
 * resetView on the item view rather than only setting alpha. Start dispatches add-starting. End
 * detaches the listener, dispatches add-finished and removes the holder from addAnimations, so
 * dispatchFinishedWhenDone runs after this holder has left that collection.
 */
package f.x.a.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.animator.CustomItemAnimator;

public class AddViewListener extends AnimatorListenerAdapter {

    public final View itemView;
    public final ViewPropertyAnimator viewAnimator;
    public final RecyclerView.ViewHolder viewHolder;

    public final CustomItemAnimator itemAnimator;
    public AddViewListener(CustomItemAnimator itemAnimator, View itemView, ViewPropertyAnimator
            viewAnimator, RecyclerView.ViewHolder viewHolder) {
        this.itemAnimator=itemAnimator;
        this.itemView = itemView;
        this.viewAnimator = viewAnimator;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationCancel(Animator arg2) {
        super.onAnimationCancel(arg2);
        // A cancelled animation is still followed by onAnimationEnd, so only the view is reset
        // here and the bookkeeping is left to the end callback.
        this.itemAnimator.resetView(this.itemView);
    }

    @Override
    public void onAnimationEnd(Animator arg3) {
        super.onAnimationEnd(arg3);

        this.viewAnimator.setListener(null);
        this.itemAnimator.dispatchAddFinished(this.viewHolder);
        this.itemAnimator.addAnimations.remove(this.viewHolder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationPause(Animator arg2) {
        super.onAnimationPause(arg2);
    }

    @Override
    public void onAnimationRepeat(Animator arg1) {
        super.onAnimationRepeat(arg1);
    }

    @Override
    public void onAnimationResume(Animator arg2) {
        super.onAnimationResume(arg2);
    }

    @Override
    public void onAnimationStart(Animator arg2) {
        super.onAnimationStart(arg2);
        this.itemAnimator.dispatchAddStarting(this.viewHolder);
    }
}
