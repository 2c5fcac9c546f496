/*
 * Handles the answer to a recharge-options request. It first takes the loading view down; then, if
 * both an answer and the preview view exist, it stores the options on the view and asks the view
 * to list them for an amount worked out from count.
 */
package novel.core.base.feature.reader.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.core.novel.data.pay.HalfBuyInfo;
import app.novel.pay.preview.PayPreviewView;
import s.c.d.x.h2.p0.ResultCallback;

/**
 * The recharge options for count (the chapters of a multi-buy choice, else the buy info's chapter_count: the beans the
 * purchase costs): loading stops and the half-buy panel lists them, preselecting the first that covers the price.
 */
public class BuyInfoCallback implements ResultCallback<HalfBuyInfo> {
    public final PayPreviewManager manager;
    /**
     * Given by the requester; used as it is, or multiplied by the chapter price when a coupon is
     * showing.
     */
    public final int count;

    public BuyInfoCallback(PayPreviewManager manager, int count) {
        this.manager = manager;
        this.count = count;
    }

    @Override
    public void onResult(HalfBuyInfo info) {
        // The loading view is looked up on each use and may be absent; it is hidden even when the
        // answer turns out to be empty.
        if (PayPreviewManager.getLoadingView(manager) != null) {
            PayPreviewManager.getLoadingView(manager).setVisibility(View.GONE);
        }
        PayPreviewView view = PayPreviewManager.getPayPreviewView(manager);
        if (info == null || view == null) {
            return;
        }
        view.mHalfBuyInfo = info;
        int chapterPrice = manager.buyInfo == null ? 0 : manager.buyInfo.chapterPrice;
        // With a coupon showing and a non-zero selection, count 5 at price 30 gives 150; otherwise
        // 5 is passed as it is. Without buyInfo the price is 0, so the coupon branch passes 0.
        view.bindHalfBuyOptions(view.mIsCouponShowing && view.getSelectedCount() != 0 ? count * chapterPrice : count);
    }

    @Override
    public void onError() {
        if (PayPreviewManager.getLoadingView(manager) != null) {
            // An error only stops the loading animation rather than hiding the view, and the panel
            // is left as it was.
            PayPreviewManager.getLoadingView(manager).stopLoading();
        }
    }
}
