/*
 * Receives the price answer for a custom chapter count and hands it to the preview view, which
 * stores it and refreshes the custom count's price.
 */
package novel.core.base.feature.reader.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.pay.preview.PayPreviewView;
import reader.business.pay.model.chapter.PayCouponData;
import s.c.d.x.h2.p0.ResultCallback;

/**
 * The price of a custom chapter count: it becomes the multi-chapter panel's priced count.
 */
public class PreviewCountCallback implements ResultCallback<PayCouponData> {
    public final PayPreviewManager manager;

    public PreviewCountCallback(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(PayCouponData data) {
        PayPreviewView view = PayPreviewManager.getPayPreviewView(manager);
        // A null answer, such as one from JSON that did not parse, or a missing view leaves the
        // panel unchanged.
        if (data == null || view == null) {
            return;
        }
        view.mHalfBuyModel = data;
        view.refreshCustomCountPrice();
    }

    @Override
    public void onError() {
    }
}
