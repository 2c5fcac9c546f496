/*
 * The tapped view is ignored, so every view this is set on opens the same discount dialog of the
 * PaySingleView given at construction.
 */
package shell.core.novel.module.reader.tts.widget.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

/**
 * The coupon detail tip and arrow of the single-chapter pay panel open the discount panel.
 */
public class CouponDetailClickListener implements View.OnClickListener {
    public final PaySingleView view;

    public CouponDetailClickListener(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PaySingleView.accessShowDiscountDialog(view);
    }
}
