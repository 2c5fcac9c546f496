/*
 * Click handler for the half-buy panel. The six option rows select an item by index, the bottom
 * container opens recharge info, and the submit button starts a purchase of the selected item,
 * whose result comes back to ChapterBuyCallback. Views it does not recognise are ignored.
 */
package app.novel.pay.preview;

import android.view.View;

import ixvetro.core.novel.util.NovelUtils;

public class PayButtonClickListener implements View.OnClickListener {
    public final PayPreviewView panel;

    public PayButtonClickListener(PayPreviewView s) {
        this.panel = s;
    }

    @Override
    public void onClick(View v) {
        int selectedIndex;
        if (v == PayPreviewView.getHalfBuyCell0Row(panel)) {
            selectedIndex = 0;
        } else if (v == PayPreviewView.getHalfBuyCell1Row(panel)) {
            selectedIndex = 1;
        } else if (v == PayPreviewView.getHalfBuyCell2Row(panel)) {
            selectedIndex = 2;
        } else if (v == PayPreviewView.getHalfBuyCell3Row(panel)) {
            selectedIndex = 3;
        } else if (v == PayPreviewView.getHalfBuyCell4Row(panel)) {
            selectedIndex = 4;
        } else if (v == PayPreviewView.getHalfBuyCell5Row(panel)) {
            selectedIndex = 5;
        } else if (v == PayPreviewView.getHalfBuyBottomContainer(panel)) {
            // Returns early when isThrottled(500L) reports true, skipping both the open and its
            // tracking event.
            if (NovelUtils.isThrottled(500L)) {
                return;
            }
            PayPreviewView.invokeOpenRechargeInfo(panel);
            FeedStatsTracker.trackPageEvent("click", PayPreviewView.getPayTrackingKey(panel), "charge_attention");
            return;
        } else if (v == PayPreviewView.getHalfBuySubmitButton(panel)) {
            if (PayPreviewView.getSelectedHalfBuyItem(panel) == null) {
                return;
            }
            // The price string goes through Float.parseFloat, so a non-numeric price throws before
            // the request is made or tracked.
            PayService.getInstance().requestPurchase(PayPreviewView.getSelectedHalfBuyItem(panel).optionId, PayPreviewView.getSelectedHalfBuyItem(panel).optionName, Float.parseFloat(PayPreviewView.getSelectedHalfBuyItem(panel).price), "novel", new ChapterBuyCallback(this));
            // The label appends the option id; option id 3 gives "charge_purchase_3".
            FeedStatsTracker.trackPageEvent("click", PayPreviewView.getPayTrackingKey(panel), "charge_purchase_" + PayPreviewView.getSelectedHalfBuyItem(panel).optionId);
            return;
        } else {
            return;
        }
        // Reached only from the six row branches, since every other branch returns earlier.
        PayPreviewView.invokeSelectHalfBuyItem(panel, selectedIndex);
    }
}
