/*
 * Listens to a ViewPropertyAnimator running an add animation for one ViewHolder and reports its
 * progress to the shared CustomItemAnimator. Start dispatches add-starting. End detaches the
 * listener, dispatches add-finished, drops the holder from addAnimations and then calls
 * dispatchFinishedWhenDone. Cancel only restores full alpha, because Android still calls
 * onAnimationEnd after onAnimationCancel, and that callback does the bookkeeping.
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
 * @Description:添加动画的执行方法
 */
public class AddHolderListener extends AnimatorListenerAdapter {

    public final RecyclerView.ViewHolder viewHolder;
    public final ViewPropertyAnimator viewAnimator;
    public final View itemView;

    public final CustomItemAnimator itemAnimator;
    public AddHolderListener(CustomItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, View itemView,
            ViewPropertyAnimator viewAnimator) {
        this.itemAnimator=itemAnimator;
        this.viewHolder = viewHolder;
        this.itemView = itemView;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationCancel(Animator arg1) {
        this.itemView.setAlpha(1f);

    }

    @Override
    public void onAnimationEnd(Animator arg2) {
        // The listener is cleared first because View.animate() returns the same animator for a
        // view, and a later animation would otherwise call this listener again.
        this.viewAnimator.setListener(null);
        this.itemAnimator.dispatchAddFinished(this.viewHolder);
        this.itemAnimator.addAnimations.remove(this.viewHolder);
        this.itemAnimator.dispatchFinishedWhenDone();

    }


    @Override
    public void onAnimationStart(Animator arg2) {

        this.itemAnimator.dispatchAddStarting(this.viewHolder);
    }
}
