/*
 * Cross-fades two text views: at start the first is opaque and the second hidden, and at end they
 * swap. The controller passed to the constructor is not stored.
 */
package novel.newact;

import android.animation.Animator;
import android.widget.TextView;

public class TextSwapListener implements Animator.AnimatorListener {
    public final TextView first;
    public final TextView second;

    public TextSwapListener(BottomBarController bottomBarController, TextView textView, TextView textView2) {
        this.first = textView;
        this.second = textView2;
    }

    public void onAnimationStart(Animator animator) {
        // Both views must be non-null; otherwise their alpha stays as it was.
        if (this.first != null && this.second != null) {
            this.first.setAlpha(1.0f);
            this.second.setAlpha(0.0f);
        }
    }

    public void onAnimationEnd(Animator animator) {
        if (this.first != null && this.second != null) {
            this.first.setAlpha(0.0f);
            this.second.setAlpha(1.0f);
        }
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
