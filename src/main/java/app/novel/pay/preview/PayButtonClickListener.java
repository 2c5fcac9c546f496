package app.novel.pay.preview;

import android.view.View;

import ixvetro.core.novel.util.ClickGuard;

/**
 * Maps option rows to indexes 0 to 5. The account and half-buy submit views are handled separately
 * and return early.
 */
public class PayButtonClickListener implements View.OnClickListener {
    public final PayPreviewView panel;

    public PayButtonClickListener(PayPreviewView s) {
        this.panel = s;
    }

    @Override
    public void onClick(View v) {
        int selectedIndex;
        if (v == PayPreviewView.getCell3Row(panel)) {
            selectedIndex = 0;
        } else if (v == PayPreviewView.getCell1RowAlt(panel)) {
            selectedIndex = 1;
        } else if (v == PayPreviewView.getCell3RowAlt(panel)) {
            selectedIndex = 2;
        } else if (v == PayPreviewView.getCell4Row2(panel)) {
            selectedIndex = 3;
        } else if (v == PayPreviewView.getCell4Container(panel)) {
            selectedIndex = 4;
        } else if (v == PayPreviewView.getCell5Row(panel)) {
            selectedIndex = 5;
        } else if (v == PayPreviewView.getAccountView(panel)) {
            // Clicks within 500 ms of the last one are ignored, to avoid repeat refreshes.
            if (ClickGuard.isFastClick(500L)) {
                return;
            }
            PayPreviewView.refreshTagViews(panel);
            FeedStatsTracker.trackPageEvent("click", PayPreviewView.getPayWord(panel), "charge_attention");
            return;
        } else if (v == PayPreviewView.getHalfBuySubmit(panel)) {
            // There is nothing to buy without a pending selection.
            if (PayPreviewView.getPendingSelection(panel) == null) {
                return;
            }
            // Float.parseFloat throws on a null or non-numeric price, and that exception is not
            // caught here.
            PayService.getInstance().requestPurchase(PayPreviewView.getPendingSelection(panel).optionId, PayPreviewView.getPendingSelection(panel).optionName, Float.parseFloat(PayPreviewView.getPendingSelection(panel).price), "novel", new ChapterBuyCallback(this));
            FeedStatsTracker.trackPageEvent("click", PayPreviewView.getPayWord(panel), "charge_purchase_" + PayPreviewView.getPendingSelection(panel).optionId);
            return;
        } else {
            // Any other view is ignored.
            return;
        }
        PayPreviewView.selectBuyOption(panel, selectedIndex);
    }
}
