/*
 * Listens to the download button's fade animator and sets the button's public clickLocked flag
 * when the animation ends. Nothing here clears the flag. A cancelled Animator also calls
 * onAnimationEnd, so a cancelled fade locks the button as well.
 */
package sdk.novel.lib.modules.ad.video.vv.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;

/**
 * End of the download button's colour fade: the button keeps the active colour it faded to, so a
 * later style refresh leaves it as it is (the click lock) until a reset.
 */
public class RetryClickListener extends AnimatorListenerAdapter {
    public final NovelAdVvBottomDownloadBtnView view;

    public RetryClickListener(NovelAdVvBottomDownloadBtnView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.clickLocked = true;
    }
}
