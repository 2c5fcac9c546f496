/*
 * Tracks the owning controller's animation state. On start it prepares the animated view and marks
 * the controller ready and animating. On end it clears the animating flag and shows the week image
 * at full alpha.
 */
package novel.newact;

import android.animation.Animator;

public class BottomAnimatorListener implements Animator.AnimatorListener {
    public final BottomBarController owner;

    public BottomAnimatorListener(BottomBarController bottomBarController) {
        this.owner = bottomBarController;
    }

    public void onAnimationStart(Animator animator) {
        if (BottomBarController.getAnimView(this.owner) != null) {
            BottomBarController.getAnimView(this.owner).prepareAnimation();
        }
        // Both flags are set even when the animated view is missing, so the controller counts as
        // animating from the first frame.
        BottomBarController.setReady(this.owner, true);
        BottomBarController.setAnimating(this.owner, true);
    }

    public void onAnimationEnd(Animator animator) {
        BottomBarController.setAnimating(this.owner, false);
        if (BottomBarController.getWeekImage(this.owner) != null) {
            BottomBarController.getWeekImage(this.owner).setAlpha(1.0f);
        }
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
