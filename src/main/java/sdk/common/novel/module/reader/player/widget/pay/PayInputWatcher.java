/*
 * All the work happens in onTextChanged, which runs on every edit; the other two callbacks are
 * empty.
 */
package sdk.common.novel.module.reader.player.widget.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import reader.business.pay.model.chapter.PayChaptersInfo;

/**
 * The custom chapter count typed in the multi-chapter panel: a count from 1 to the offer's largest
 * is priced (submit waits for the price); anything else clears the count; a count above the largest
 * is put back to it.
 */
public class PayInputWatcher implements TextWatcher {
    public final PayMultiView view;

    public PayInputWatcher(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The old price is blanked first, so a stale price never shows beside a new count.
        PayMultiView.setPriceTextOf(view, "--");
        PayChaptersInfo info = PayMultiView.getChaptersInfo(view);
        int selected = 0;
        // With no offer loaded, or maxCount 0, the count stays 0 whatever was typed.
        if (s != null && !TextUtils.isEmpty(s.toString()) && info != null && info.maxCount > 0) {
            try {
                selected = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                // Text that is not an int, such as a value beyond int range, counts as 0.
                selected = 0;
            }
            if (selected > info.maxCount) {
                // Typing 120 with maxCount 100 hands 100 to setMaxChaptersOf and returns without
                // storing 120 or asking for a price.
                PayMultiView.setMaxChaptersOf(view, info.maxCount);
                return;
            }
        }
        // Negative input such as -3 is stored as 0.
        PayMultiView.setChapterSelection(view, selected > 0 ? selected : 0);
        if (PayMultiView.getSubmitButton(view) != null) {
            // Submit is disabled on every edit that gets this far; nothing in this class enables
            // it again.
            PayMultiView.getSubmitButton(view).setEnabled(false);
        }
        if (selected > 0) {
            // Asks the presenter for a price for the accepted count.
            view.pickerPresenter.updateCustomCount(selected);
        } else {
            // A zero count hides the coupon tip and the active container instead of asking for a
            // price.
            PayMultiView.hideCouponTipOf(view);
            PayMultiView.hideActiveContainer(view);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
