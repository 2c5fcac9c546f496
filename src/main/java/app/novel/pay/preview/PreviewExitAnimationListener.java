/*
 * Finishes the exit animation by checking three cases in order. An open discount layer returns to
 * the multi-buy view, and an open half-buy coupon layer returns to it as well and clears the
 * coupon flag. Otherwise the discount, account and half-buy views are hidden and the half-buy view
 * is removed. Unlike PreviewBackAnimationListener, the last case keeps the multi-buy view
 * attached.
 */
package app.novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

public class PreviewExitAnimationListener implements Animation.AnimationListener {
    public final PayPreviewView panel;

    public PreviewExitAnimationListener(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PayPreviewView.getDiscountView(panel) != null && PayPreviewView.getDiscountView(panel).getVisibility() == View.VISIBLE && PayPreviewView.isDiscountShowing(panel)) {
            if (PayPreviewView.getMultiBuyView(panel) != null) {
                PayPreviewView.getMultiBuyView(panel).setVisibility(View.VISIBLE);
            }
            if (PayPreviewView.getDiscountView(panel) != null) {
                PayPreviewView.getDiscountView(panel).setVisibility(View.GONE);
            }
            return;
        }
        // Reached only when the discount case did not match; the view's visibility and the coupon
        // flag must both hold.
        if (PayPreviewView.getHalfBuyView(panel) != null && PayPreviewView.getHalfBuyView(panel).getVisibility() == View.VISIBLE && PayPreviewView.isCouponShowing(panel)) {
            if (PayPreviewView.getMultiBuyView(panel) != null) {
                PayPreviewView.getMultiBuyView(panel).setVisibility(View.VISIBLE);
            }
            if (PayPreviewView.getHalfBuyView(panel) != null) {
                PayPreviewView.getHalfBuyView(panel).setVisibility(View.GONE);
            }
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
        // Example: with neither layer open, the panel ends with the multi-buy view still in place
        // and the half-buy view detached.
        panel.removeHalfBuyView();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
