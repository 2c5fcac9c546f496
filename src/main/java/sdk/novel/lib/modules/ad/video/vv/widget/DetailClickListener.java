/*
 * Listens to the detail button's fade animator and sets the button's public highlighted flag when
 * the animation ends. Nothing here clears the flag. A cancelled Animator also calls
 * onAnimationEnd, so a cancelled fade marks the button as highlighted too.
 */
package sdk.novel.lib.modules.ad.video.vv.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

/**
 * End of the detail button's colour fade: the card is now highlighted, so a theme change keeps
 * the active colour it faded to.
 */
public class DetailClickListener extends AnimatorListenerAdapter {
    public final NovelAdInnerDetailBtnView view;

    public DetailClickListener(NovelAdInnerDetailBtnView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.highlighted = true;
    }
}
