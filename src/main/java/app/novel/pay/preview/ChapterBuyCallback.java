package app.novel.pay.preview;

import com.example.novelaarmerge.R;

import content.data.pay.preview.bonus.BonusInfo;
import s.c.d.q.y.AppContextHolder;
import u141d.u141d.u37a.u2d1.u1fbe.u2bb.NovelToast;

/**
 * Result of a half-buy purchase. It animates the panels out, notifies, and either shows loading or
 * schedules a hide.
 */
public class ChapterBuyCallback implements PayCallback {
    public final PayButtonClickListener parent;

    public ChapterBuyCallback(PayButtonClickListener p) {
        this.parent = p;
    }

    @Override
    public void onSelected(int index) {
        if (PayPreviewView.getHalfBuyView(parent.panel) != null) {
            // A fade-out is used when half-buy is showing and a slide-out otherwise.
            PayPreviewView.getHalfBuyView(parent.panel).startAnimation(PayPreviewView.isHalfBuyShowing(parent.panel) ? PayPreviewView.getFadeOutAnimation(parent.panel) : PayPreviewView.getSlideOutAnimation(parent.panel));
        }
        if (PayPreviewView.getPopupParent(parent.panel) != null) {
            PayPreviewView.getPopupParent(parent.panel).startAnimation(PayPreviewView.getHideAnimation(parent.panel));
        }
        // The purchase is announced only when the current index is at or above the alternate
        // index.
        if (PayPreviewView.getSelectedIndex(parent.panel) >= PayPreviewView.getSelectedIndexAlt(parent.panel)) {
            PayService.getInstance().notifyPurchase(PayPreviewView.getContext(parent.panel));
        }
        // When half-buy is showing and the index is still below the alternate index, the panel
        // stays open with a loading picker and scheduleHide is skipped.
        if (PayPreviewView.isHalfBuyShowing(parent.panel) && PayPreviewView.getSelectedIndex(parent.panel) < PayPreviewView.getSelectedIndexAlt(parent.panel)) {
            if (PayPreviewView.getChapterPicker(parent.panel) != null) {
                PayPreviewView.getChapterPicker(parent.panel).showLoading();
                return;
            }
            return;
        }
        parent.panel.scheduleHide();
    }

    @Override
    public void onError() {
        NovelToast.fromResource(AppContextHolder.getContext(), R.string.novel_pay_preview_buy_failed).show(false);
    }

    @Override
    public void onPurchaseResult(BonusInfo info) {
    }
}
