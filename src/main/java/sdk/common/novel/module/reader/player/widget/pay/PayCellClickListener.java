/*
 * One listener serves the five cells and the submit button, told apart by identity. A cell tap
 * selects its index and returns. A submit tap works out count and discount, hides the keyboard,
 * and hands the count to the picker presenter. Taps on any other view are ignored.
 */
package sdk.common.novel.module.reader.player.widget.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.core.novel.feature.common.view.NovelViewUtils;
import reader.business.pay.model.chapter.PayChaptersInfo.ChapterItem;

/**
 * The multi-chapter panel's cells pick their option (the cell after the options takes a custom
 * count); the submit button buys the chosen count: at its discount straight away, else through the
 * recharge (half-buy) panel.
 */
public class PayCellClickListener implements View.OnClickListener {
    public final PayMultiView view;

    public PayCellClickListener(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A cell's position in this array is the index passed to selectChapterCountOf, so the
        // order must match the panel's cells.
        View[] cells = {PayMultiView.getCellViewZero(view), PayMultiView.getCellViewOne(view),
                PayMultiView.getCellViewTwo(view), PayMultiView.getCellViewThree(view), PayMultiView.getCellViewFour(view)};
        for (int i = 0; i < cells.length; i++) {
            if (v == cells[i]) {
                PayMultiView.selectChapterCountOf(view, i, true);
                return;
            }
        }
        if (v != PayMultiView.getSubmitButton(view)) {
            return;
        }
        // A listed option wins over a typed count: with the 10-chapter option chosen and 25 typed,
        // 10 is bought. With nothing chosen and nothing typed, count stays -1 and submit only
        // hides the keyboard.
        int count = -1;
        boolean discount = false;
        ChapterItem chosen = PayMultiView.getSelectedChapter(view);
        if (chosen != null) {
            count = chosen.chapterCount;
            // Only discountType 1 buys straight away; any other type goes through the recharge
            // panel.
            discount = chosen.discountType == 1;
        } else if (PayMultiView.getChapterSelection(view) > 0) {
            count = PayMultiView.getChapterSelection(view);
            // The typed count's discount comes from the last priced coupon data; without it, the
            // purchase is not discounted.
            discount = PayMultiView.getCouponData(view) != null && PayMultiView.getCouponData(view).discountType == 1;
        }
        // The keyboard is hidden on every submit, even when no purchase follows.
        NovelViewUtils.hideSoftInput(view);
        if (count > 0) {
            if (discount) {
                PayMultiView.getPickerPresenter(view).selectChaptersWithDiscount(count);
            } else {
                PayMultiView.getPickerPresenter(view).selectChapters(count);
            }
        }
    }
}
