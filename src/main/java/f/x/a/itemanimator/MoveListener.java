/*
 * Reports a move animation of one ViewHolder to CustomItemAnimator. Start dispatches
 * move-starting. End detaches the listener, dispatches move-finished, removes the holder from
 * moveAnimations and calls dispatchFinishedWhenDone. The fromX and fromY values are read only on
 * cancel, to decide which translation axes to clear.
 */
package f.x.a.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.animator.CustomItemAnimator;

public class MoveListener extends AnimatorListenerAdapter {

    public final int fromX;
    public final int fromY;
    public final ViewPropertyAnimator viewAnimator;
    public final RecyclerView.ViewHolder viewHolder;
    public final View itemView;

    public final CustomItemAnimator itemAnimator;
    /**
     * Parameters are interleaved as holder, fromX, view, fromY, animator, so swapping the two int
     * arguments still compiles without any error.
     */
    public MoveListener(CustomItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, int fromX, View itemView, int fromY,
            ViewPropertyAnimator viewAnimator) {
        super();
        this.itemAnimator=itemAnimator;
        this.viewHolder = viewHolder;
        this.fromX = fromX;
        this.itemView = itemView;
        this.fromY = fromY;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationCancel(Animator arg1) {
        // Only an axis with a nonzero start value is cleared. For fromX -40 and fromY 0,
        // translationX goes to 0 while translationY is left as it is.
        if(this.fromX != 0) {
            this.itemView.setTranslationX(0f);
        }

        if(this.fromY != 0) {
            this.itemView.setTranslationY(0f);
        }

    }

    @Override
    public void onAnimationEnd(Animator arg1) {

        this.viewAnimator.setListener(null);
        this.itemAnimator.dispatchMoveFinished(this.viewHolder);
        this.itemAnimator.moveAnimations.remove(this.viewHolder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator arg2) {
        this.itemAnimator.dispatchMoveStarting(this.viewHolder);

    }
}
