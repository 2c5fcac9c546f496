/*
 * Click handler for the chapter purchase panel. Rows 0 to 4 choose a buy option, and the submit
 * button turns the current choice into a chapter count and sends it to the ChapterPickerView. A
 * preset chapter item takes priority over a custom count, and discountType 1 routes to the
 * discounted selection. Each submit click is tracked with a tag read from the button's text.
 */
package app.novel.pay.preview;

import android.text.TextUtils;
import android.view.View;

import app.core.novel.feature.common.view.NovelViewUtils;

public class PayPanelClickListener implements View.OnClickListener {
    public final PayPreviewView panel;

    public PayPanelClickListener(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void onClick(View v) {
        if (v == PayPreviewView.getCell0Row(panel)) {
            PayPreviewView.invokeSelectBuyOption(panel, 0);
            return;
        }
        if (v == PayPreviewView.getCell1Row(panel)) {
            PayPreviewView.invokeSelectBuyOption(panel, 1);
            return;
        }
        if (v == PayPreviewView.getCell2Row(panel)) {
            PayPreviewView.invokeSelectBuyOption(panel, 2);
            return;
        }
        if (v == PayPreviewView.getCell3Row(panel)) {
            PayPreviewView.invokeSelectBuyOption(panel, 3);
            return;
        }
        if (v == PayPreviewView.getCell4Row(panel)) {
            PayPreviewView.invokeSelectBuyOption(panel, 4);
            return;
        }
        if (v == PayPreviewView.getSubmitButton(panel)) {
            int selectedQuantity = -1;
            boolean isDiscount = false;
            // Example: no preset item, a custom count of 7, and a halfBuyModel with discountType 1
            // calls selectChaptersWithDiscount(7). If neither source applies, the quantity stays
            // -1 and no selection is sent.
            if (PayPreviewView.getSelectedChapterItem(panel) != null) {
                selectedQuantity = PayPreviewView.getSelectedChapterItem(panel).chapterCount;
                isDiscount = PayPreviewView.getSelectedChapterItem(panel).discountType == 1;
            } else if (PayPreviewView.getSelectedIndexValue(panel) > 0) {
                isDiscount = PayPreviewView.getHalfBuyModel(panel) != null && PayPreviewView.getHalfBuyModel(panel).discountType == 1;
                selectedQuantity = PayPreviewView.getSelectedIndexValue(panel);
            }
            // The keyboard is hidden whether or not a selection call follows.
            NovelViewUtils.hideSoftInput(PayPreviewView.getMultiBuyView(panel));
            if (selectedQuantity > 0) {
                ChapterPickerView picker = PayPreviewView.getPayPreviewCallback(panel);
                if (isDiscount) {
                    picker.selectChaptersWithDiscount(selectedQuantity);
                } else {
                    picker.selectChapters(selectedQuantity);
                }
            }
            // Tracking runs even when the quantity is not positive.
            PayPreviewView.trackSelectedOptionClick(panel);
            String tag = "";
            // "购买所选章节" (buy selected chapters) maps to buy_chapters and "充值并购买" (recharge and buy)
            // to charge_buy. Any other button text is tracked with an empty tag.
            if (TextUtils.equals(PayPreviewView.getSubmitButton(panel).getText(), "购买所选章节")) {
                tag = "buy_chapters";
            } else if (TextUtils.equals(PayPreviewView.getSubmitButton(panel).getText(), "充值并购买")) {
                tag = "charge_buy";
            }
            FeedStatsTracker.trackEvent("click", tag);
        }
    }
}
