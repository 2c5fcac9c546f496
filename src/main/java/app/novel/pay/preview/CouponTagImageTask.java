/*
 * Gives the coupon icon a minimum width equal to the width of the coupon title text; this only
 * helps after that text has been measured and laid out.
 */
package app.novel.pay.preview;

/**
 * Runs once the custom count's coupon tag has been laid out: stretches the tag's icon to at least the width of its text.
 */
public class CouponTagImageTask implements Runnable {
    public final PayPreviewView panel;

    public CouponTagImageTask(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void run() {
        PayPreviewView.getCouponIcon(panel).setMinimumWidth(PayPreviewView.getCouponTitleText(panel).getWidth());
    }
}
