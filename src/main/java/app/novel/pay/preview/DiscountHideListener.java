/*
 * Animation callback whose only work comes at the end, where it runs a PayPanelDismissTask for the
 * panel directly inside the callback rather than posting it.
 */
package app.novel.pay.preview;

import android.view.animation.Animation;

/**
 * The fade-out of the popup's container: when it ends the popup is dismissed.
 */
public class DiscountHideListener implements Animation.AnimationListener {
    public final PayPreviewView panel;

    public DiscountHideListener(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new PayPanelDismissTask(panel).run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
