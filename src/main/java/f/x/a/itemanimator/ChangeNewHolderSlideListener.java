/*
 * Finishes the slide animation of a change's new holder. Start dispatches change-starting for
 * changeInfo.newHolder. End detaches the listener, restores alpha, shifts the view horizontally
 * and clears vertical translation. It then dispatches change-finished, removes the holder from
 * changeAnimations and calls dispatchFinishedWhenDone. The extra viewHolder field is used only to
 * find the root view whose width sets the final offset.
 */
package f.x.a.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.animator.CustomItemAnimator;

public class ChangeNewHolderSlideListener extends AnimatorListenerAdapter {

    public final ViewPropertyAnimator viewAnimator;
    public final CustomItemAnimator.ChangeInfo changeInfo;
    public final View itemView;
    public final RecyclerView.ViewHolder viewHolder;

    public final CustomItemAnimator itemAnimator;
    public ChangeNewHolderSlideListener(CustomItemAnimator itemAnimator, CustomItemAnimator.ChangeInfo changeInfo,
            ViewPropertyAnimator viewAnimator, View itemView, RecyclerView.ViewHolder viewHolder) {
        this.itemAnimator=itemAnimator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationEnd(Animator arg5) {

        this.viewAnimator.setListener(null);
        this.itemView.setAlpha(1f);
        // 结束后将视图平移到根视图宽度之外（右侧）
        this.itemView.setTranslationX(viewHolder.itemView.getRootView().getWidth());
        this.itemView.setTranslationY(0f);
        this.itemAnimator.dispatchChangeFinished(this.changeInfo.newHolder, true);
        this.itemAnimator.changeAnimations.remove(this.changeInfo.newHolder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator arg2) {
        this.itemAnimator.dispatchChangeStarting(this.changeInfo.newHolder, true);
    }
}
