/*
 * Receives the outcome of a half-buy purchase started from PayButtonClickListener and updates the
 * pay panel. On selection it animates the half-buy views out and then either keeps the panel open
 * with loading or closes it. On error it shows a buy-failed toast.
 */
package app.novel.pay.preview;

import com.example.novelaarmerge.R;

import content.data.pay.preview.bonus.BonusInfo;
import app.novel.context.AppContext;
import vendor.core.novel.business.ui.toast.ToastHelper;

public class ChapterBuyCallback implements PayCallback {
    public final PayButtonClickListener parent;

    public ChapterBuyCallback(PayButtonClickListener p) {
        this.parent = p;
    }

    @Override
    public void onSelected(int index) {
        if (PayPreviewView.getHalfBuyView(parent.panel) != null) {
            // Translate-out is used while the coupon layer is showing, and slide-out otherwise.
            PayPreviewView.getHalfBuyView(parent.panel).startAnimation(PayPreviewView.isCouponShowing(parent.panel) ? PayPreviewView.getTranslateOutAnimation(parent.panel) : PayPreviewView.getSlideOutAnimation(parent.panel));
        }
        if (PayPreviewView.getContainer(parent.panel) != null) {
            PayPreviewView.getContainer(parent.panel).startAnimation(PayPreviewView.getAlphaOutAnimation(parent.panel));
        }
        if (PayPreviewView.getHalfBuyIndex(parent.panel) >= PayPreviewView.getSuggestedHalfBuyIndex(parent.panel)) {
            PayService.getInstance().notifyPurchase(PayPreviewView.getContext(parent.panel));
        }
        // Example: coupon showing, half-buy index 1, suggested index 2. There is no purchase
        // notification and loading is shown. Both inner branches return before onPanelClosed, so
        // the panel stays open.
        if (PayPreviewView.isCouponShowing(parent.panel) && PayPreviewView.getHalfBuyIndex(parent.panel) < PayPreviewView.getSuggestedHalfBuyIndex(parent.panel)) {
            if (PayPreviewView.getPayPreviewCallback(parent.panel) != null) {
                PayPreviewView.getPayPreviewCallback(parent.panel).showLoading();
                return;
            }
            return;
        }
        parent.panel.onPanelClosed();
    }

    @Override
    public void onError() {
        ToastHelper.makeText(AppContext.getContext(), AppContext.getContext().getString(R.string.novel_pay_preview_buy_failed)).show(false);
    }

    @Override
    public void onPurchaseResult(BonusInfo info) {
    }
}
