/*
 * Every request goes through the single PayActionManager, with the book id and chapter id read
 * from the panel at call time. selectChapters only fills the manager's shared fields and opens the
 * half-buy panel. selectChaptersWithDiscount installs a state callback on that same manager before
 * buying, replacing any earlier one. The loading view is shown before each purchase or offer
 * request and hidden in each of their answer branches.
 */
package sdk.common.novel.module.reader.player.widget.pay;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.example.novelaarmerge.R;

import app.novel.pay.preview.ChapterPickerView;
import app.story.loader.AppSettings;
import novel.core.base.feature.reader.pay.preview.PayActionManager;
import novel.core.base.feature.reader.pay.preview.PayStateCallback;
import reader.business.pay.model.chapter.PayChaptersInfo;
import reader.business.pay.model.chapter.PayCouponData;
import reader.model.BookItem;
import s.c.d.x.h2.p0.ResultCallback;
import vendor.core.novel.business.ui.toast.ToastHelper;

/**
 * The voice player's multi-chapter pay panel's presenter, placing its requests with the pay service
 * as the pay preview page does: loading the book's multi-chapter offer into the panel, pricing a
 * custom count, buying chosen chapters (at a discount straight away, else through the recharge
 * panel). Answers come on the main thread; an unpaid purchase opens the recharge panel, a failed one
 * shows the failure.
 */
public class PayPresenterImpl implements ChapterPickerView {
    public final PayMultiView view;

    public PayPresenterImpl(PayMultiView view) {
        this.view = view;
    }

    private String chapterId() {
        // With no page data, the chapter id is empty rather than null.
        BookItem item = PayMultiView.getPageData(view);
        if (item == null) {
            return "";
        }
        // The cid stored in the book's json name takes priority, and the extra's chapter id is
        // only the fallback. The result can still be empty when neither has one.
        String cid = AppSettings.getJsonValue(item.name, "cid");
        if (TextUtils.isEmpty(cid) && item.extra != null) {
            cid = item.extra.chapterId;
        }
        return cid;
    }

    /**
     * The loading view may be absent; in that case every show or hide is skipped.
     */
    private void setLoading(int visibility) {
        if (PayMultiView.getLoadingView(view) != null) {
            PayMultiView.getLoadingView(view).setVisibility(visibility);
        }
    }

    /** Shows the loading and asks for the book's multi-chapter offer, which the panel then lists. */
    @Override
    public void showLoading() {
        setLoading(View.VISIBLE);
        // The same literal 1 is passed to modifyPreviewCount and buyChapters as well.
        PayActionManager.getInstance().requestMultiBuyInfo(view.getContext(), PayMultiView.getBookId(view), chapterId(), 1,
                new ResultCallback<PayChaptersInfo>() {
                    @Override
                    public void onResult(PayChaptersInfo info) {
                        // Loading is hidden before binding, so it disappears even if binding
                        // fails.
                        setLoading(View.GONE);
                        // The answer is handed to the panel as is, including null.
                        PayMultiView.bindChaptersInfoOf(view, info);
                    }

                    @Override
                    public void onError() {
                        setLoading(View.GONE);
                        // A failed load only hides the loading view and shows the network-error
                        // toast; the panel keeps whatever it showed before.
                        ToastHelper.makeText(view.getContext(), view.getContext().getString(R.string.novel_net_error)).show(false);
                    }
                });
    }

    @Override
    public void hideLoading() {
        setLoading(View.GONE);
    }

    @Override
    public void selectChapters(int count) {
        PayActionManager manager = PayActionManager.getInstance();
        // These writes go to the shared manager and replace whatever was there before. All five
        // fields are set before the half-buy panel opens.
        manager.payMode = 1;
        manager.bookItem = PayMultiView.getPageData(view);
        manager.buyType = "chapter";
        manager.groupId = PayMultiView.getBookId(view);
        manager.chapterCount = count;
        PayMultiView.showHalfBuyDialog(view, false, "multi_purchase");
    }

    @Override
    public void selectChaptersWithDiscount(int count) {
        // Shown before the request, and hidden by each of the three outcomes below.
        setLoading(View.VISIBLE);
        PayActionManager manager = PayActionManager.getInstance();
        // Assigned before buyChapters starts, replacing any callback already on the manager.
        manager.stateCallback = new PayStateCallback(null) {
            @Override
            public void onPaid() {
                setLoading(View.GONE);
            }

            @Override
            public void onUnpaid() {
                setLoading(View.GONE);
                // An unpaid discounted purchase opens the recharge panel with the same arguments
                // that selectChapters uses.
                PayMultiView.showHalfBuyDialog(view, false, "multi_purchase");
            }

            @Override
            public void onFailed() {
                setLoading(View.GONE);
                // A failure shows the buy-failed toast; the panel's selection is left unchanged.
                ToastHelper.makeText(view.getContext(), view.getContext().getString(R.string.novel_pay_preview_buy_failed)).show(false);
            }
        };
        // The count goes in as an argument here, not through the manager's fields.
        manager.buyChapters(view.getContext(), PayMultiView.getBookId(view), chapterId(), PayMultiView.getPageData(view), count, 1);
    }

    @Override
    public void setPreviewCount(int count) {
        // Delegates to updateCustomCount, so both routes price a count the same way.
        updateCustomCount(count);
    }

    /** Prices a custom count; the panel shows the price when it is still the count typed. */
    public void updateCustomCount(int count) {
        PayActionManager.getInstance().modifyPreviewCount(view.getContext(), PayMultiView.getBookId(view), chapterId(), 1, count,
                new ResultCallback<PayCouponData>() {
                    @Override
                    public void onResult(PayCouponData data) {
                        // A null answer is ignored, and the previous coupon data stays.
                        if (data != null) {
                            PayMultiView.setCouponData(view, data);
                            // Stores the data first, then refreshes, so the refresh reads the new
                            // coupon.
                            PayMultiView.refreshCouponOf(view);
                        }
                    }

                    // A pricing failure is silent: the price stays at "--" and submit stays
                    // disabled as the input watcher left it.
                    @Override
                    public void onError() {
                    }
                });
    }
}
