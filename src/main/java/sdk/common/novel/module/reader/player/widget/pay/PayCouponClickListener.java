/*
 * Takes the discount from the selected option first and from the priced custom count second. It
 * wraps that discount in a new PayChapterInfo and shows the dialog.
 */
package sdk.common.novel.module.reader.player.widget.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.core.novel.data.pay.DiscountInfo;
import app.core.novel.data.pay.model.PayChapterInfo;

/**
 * The multi-chapter panel's coupon tip and arrow open the discount panel of the chosen option, or
 * of the priced custom count; nothing without a discount.
 */
public class PayCouponClickListener implements View.OnClickListener {
    public final PayMultiView view;

    public PayCouponClickListener(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        DiscountInfo discount = null;
        // A selected option without a discount does not fall back to the coupon data.
        if (PayMultiView.getSelectedChapter(view) != null) {
            discount = PayMultiView.getSelectedChapter(view).discount;
        } else if (PayMultiView.getCouponData(view) != null) {
            discount = PayMultiView.getCouponData(view).discount;
        }
        if (discount != null) {
            // Only the discount is set; every other field of the new info keeps its default.
            PayChapterInfo info = new PayChapterInfo();
            info.discount = discount;
            PayMultiView.showDiscountDialogOf(view, info);
        }
    }
}
