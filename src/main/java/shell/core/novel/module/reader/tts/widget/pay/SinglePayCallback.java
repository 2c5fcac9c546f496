/*
 * Implements ChapterPickerView for one PaySingleView and reaches the panel's state through
 * PaySingleView's static access methods. The loading calls toggle the panel's loading view.
 * Chapter choices go to the shared PayActionManager in one of two ways: its fields are filled and
 * the recharge dialog opened, or its buy and pricing methods are called with the book id, the
 * chapter id and the auto-buy flag as 1 or 0. A pricing answer is written into the panel's open
 * pay dialog, which then redraws its price.
 */
package shell.core.novel.module.reader.tts.widget.pay;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.pay.preview.ChapterPickerView;
import app.novel.pay.preview.PayPreviewView;
import app.story.loader.AppSettings;
import novel.core.base.feature.reader.pay.preview.PayActionManager;
import reader.business.pay.model.chapter.PayCouponData;
import reader.model.BookItem;
import s.c.d.x.h2.p0.ResultCallback;

/**
 * The single-chapter pay panel's side of its purchase popup, as the pay preview page does it:
 * loading shown and hidden, chapters picked (the recharge panel), bought at a discount, or a
 * custom count priced.
 */
public class SinglePayCallback implements ChapterPickerView {
    public final PaySingleView view;

    public SinglePayCallback(PaySingleView view) {
        this.view = view;
    }

    /**
     * The chapter id for pay requests. It is the "cid" that AppSettings.getJsonValue reads from
     * the chapter's name, or else the extra's chapterId when that is empty. Without chapter info
     * it is the empty string.
     */
    private String chapterId() {
        BookItem item = PaySingleView.accessChapterInfo(view);
        if (item == null) {
            return "";
        }
        String cid = AppSettings.getJsonValue(item.name, "cid");
        if (TextUtils.isEmpty(cid) && item.extra != null) {
            cid = item.extra.chapterId;
        }
        return cid;
    }

    @Override
    public void showLoading() {
        if (PaySingleView.accessLoadingView(view) != null) {
            PaySingleView.accessLoadingView(view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (PaySingleView.accessLoadingView(view) != null) {
            PaySingleView.accessLoadingView(view).setVisibility(View.GONE);
        }
    }

    @Override
    public void selectChapters(int count) {
        PayActionManager manager = PayActionManager.getInstance();
        // The shared manager's fields are all filled before the dialog is opened, so they are in
        // place by the time the dialog shows. payMode 1 and buyType "chapter" are set as given.
        manager.payMode = 1;
        manager.bookItem = PaySingleView.accessChapterInfo(view);
        manager.buyType = "chapter";
        manager.groupId = PaySingleView.accessBookId(view);
        manager.chapterCount = count;
        PaySingleView.accessShowHalfBuyDialog(view, true, "multi_purchase");
    }

    @Override
    public void selectChaptersWithDiscount(int count) {
        // Auto-buy goes to the manager as 1 when it is on and 0 when it is off.
        PayActionManager.getInstance().buyChapters(view.getContext(), PaySingleView.accessBookId(view), chapterId(),
                PaySingleView.accessChapterInfo(view), count, PaySingleView.accessAutoBuy(view) ? 1 : 0);
    }

    @Override
    public void setPreviewCount(int count) {
        // The answer arrives through ResultCallback. Errors are dropped, and a null answer or a
        // missing pay dialog leaves the shown price as it was.
        PayActionManager.getInstance().modifyPreviewCount(view.getContext(), PaySingleView.accessBookId(view), chapterId(),
                PaySingleView.accessAutoBuy(view) ? 1 : 0, count, new ResultCallback<PayCouponData>() {
                    @Override
                    public void onResult(PayCouponData data) {
                        PayPreviewView dialog = PaySingleView.accessPayDialog(view);
                        if (data != null && dialog != null) {
                            // The new coupon data replaces the dialog's half-buy model before the
                            // refresh, so the custom-count price is computed from the new data.
                            dialog.mHalfBuyModel = data;
                            dialog.refreshCustomCountPrice();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }
}
