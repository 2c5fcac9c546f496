/*
 * When an enter animation ends, hides the multi-buy view if a discount or half-buy view is both
 * flagged as showing and visible.
 */
package app.novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

/**
 * The enter slide of a panel: when a discount or half-buy panel has risen over the multi-buy
 * panel, the multi-buy panel beneath is hidden until the back listeners bring it back.
 */
public class DiscountShowListener implements Animation.AnimationListener {
    public final PayPreviewView panel;

    public DiscountShowListener(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag and the real visibility must agree, so a flag left set on a hidden or missing
        // view does not hide multi-buy.
        boolean discountOnTop = PayPreviewView.isDiscountShowing(panel) && PayPreviewView.getDiscountView(panel) != null
                && PayPreviewView.getDiscountView(panel).getVisibility() == View.VISIBLE;
        boolean halfBuyOnTop = PayPreviewView.isCouponShowing(panel) && PayPreviewView.getHalfBuyView(panel) != null
                && PayPreviewView.getHalfBuyView(panel).getVisibility() == View.VISIBLE;
        // Only GONE is set here; nothing in this listener makes multi-buy visible again.
        if ((discountOnTop || halfBuyOnTop) && PayPreviewView.getMultiBuyView(panel) != null) {
            PayPreviewView.getMultiBuyView(panel).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
