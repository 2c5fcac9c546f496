/*
 * Finishes the back animation by deciding which panel layer to return to. An open discount layer
 * goes back to the multi-buy view, and an open half-buy coupon layer does the same and clears the
 * coupon flag. Otherwise every secondary view is hidden and both the multi-buy and half-buy views
 * are removed. The checks run in that order, so the discount layer wins when both layers are open.
 */
package app.novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

public class PreviewBackAnimationListener implements Animation.AnimationListener {
    public final PayPreviewView panel;

    public PreviewBackAnimationListener(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view must exist, be visible and have its flag set; a hidden discount view falls
        // through even with the flag on.
        if (PayPreviewView.getDiscountView(panel) != null && PayPreviewView.getDiscountView(panel).getVisibility() == View.VISIBLE && PayPreviewView.isDiscountShowing(panel)) {
            if (PayPreviewView.getMultiBuyView(panel) != null) {
                PayPreviewView.getMultiBuyView(panel).setVisibility(View.VISIBLE);
            }
            if (PayPreviewView.getDiscountView(panel) != null) {
                PayPreviewView.getDiscountView(panel).setVisibility(View.GONE);
            }
            return;
        }
        if (PayPreviewView.getHalfBuyView(panel) != null && PayPreviewView.getHalfBuyView(panel).getVisibility() == View.VISIBLE && PayPreviewView.isCouponShowing(panel)) {
            if (PayPreviewView.getMultiBuyView(panel) != null) {
                PayPreviewView.getMultiBuyView(panel).setVisibility(View.VISIBLE);
            }
            if (PayPreviewView.getHalfBuyView(panel) != null) {
                PayPreviewView.getHalfBuyView(panel).setVisibility(View.GONE);
            }
            // Only this branch clears a flag; the discount branch leaves isDiscountShowing as it
            // was.
            PayPreviewView.setCouponShowing(panel, false);
            return;
        }
        if (PayPreviewView.getDiscountView(panel) != null) {
            PayPreviewView.getDiscountView(panel).setVisibility(View.GONE);
        }
        if (PayPreviewView.getAccountView(panel) != null) {
            PayPreviewView.getAccountView(panel).setVisibility(View.GONE);
        }
        if (PayPreviewView.getHalfBuyView(panel) != null) {
            PayPreviewView.getHalfBuyView(panel).setVisibility(View.GONE);
        }
        panel.removeMultiBuyView();
        panel.removeHalfBuyView();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
