/*
 * Hides the owning controller's day image by setting its alpha to zero once a view animation ends;
 * the start and repeat callbacks do nothing.
 */
package novel.newact;

import android.view.animation.Animation;

public class AlphaResetListener implements Animation.AnimationListener {
    public final BottomBarController owner;

    public AlphaResetListener(BottomBarController bottomBarController) {
        this.owner = bottomBarController;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The day image can be absent, so the null check keeps the end callback from failing.
        if (BottomBarController.getDayImage(this.owner) != null) {
            BottomBarController.getDayImage(this.owner).setAlpha(0.0f);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
