/*
 * Validates the custom chapter count typed into the pay panel on each text change. A count from 1
 * to the multi-buy model's maxCount becomes the panel's selected count and is sent to the preview
 * callback. Any other input resets the selection to 0, clears the VIP text, hides coupon details
 * and disables the submit button. The total price shows "--" until a new price replaces it.
 */
package app.novel.pay.preview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class ChapterCountWatcher implements TextWatcher {
    public final PayPreviewView panel;

    public ChapterCountWatcher(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Set first on every change, invalid input included, so the previous count's price is
            // always cleared.
            PayPreviewView.invokeUpdateTotalPrice(panel, "--");
            // No text, no multi-buy model, or a maxCount of 0 or below falls to the reset branch
            // at the end.
            if (s != null && PayPreviewView.getMultiBuyModel(panel) != null && PayPreviewView.getMultiBuyModel(panel).maxCount > 0) {
                int maxCount = PayPreviewView.getMultiBuyModel(panel).maxCount;
                if (!TextUtils.isEmpty(s.toString())) {
                    // A non-numeric entry such as "abc", or a number beyond int range, throws
                    // NumberFormatException here. The catch block below then resets the selection.
                    int selectedCount = Integer.parseInt(s.toString());
                    if (selectedCount > 0 && selectedCount <= maxCount) {
                        // With no preview callback attached, a valid count changes nothing besides
                        // the price placeholder.
                        if (PayPreviewView.getPayPreviewCallback(panel) != null) {
                            // The index value is stored before the callback is told, and the self
                            // count is copied from it afterward, so both hold the same number.
                            PayPreviewView.setSelectedIndexValue(panel, selectedCount);
                            PayPreviewView.getPayPreviewCallback(panel).setPreviewCount(selectedCount);
                            if (PayPreviewView.getSubmitButton(panel) != null) {
                                // The submit button is disabled even on valid input, until the
                                // count's price comes back (refreshCustomCountPrice).
                                PayPreviewView.getSubmitButton(panel).setEnabled(false);
                                PayPreviewView.invokeHidePayButtonCoupon(panel);
                            }
                            PayPreviewView.setSelectedSelfCount(panel, PayPreviewView.getSelectedIndexValue(panel));
                        }
                    } else {
                        PayPreviewView.setSelectedIndexValue(panel, 0);
                        PayPreviewView.setSelectedSelfCount(panel, PayPreviewView.getSelectedIndexValue(panel));
                        PayPreviewView.invokeSetVipSelfText(panel, "");
                        PayPreviewView.invokeHideCouponDetail(panel);
                        PayPreviewView.hideCouponInfoView(panel);
                        if (PayPreviewView.getSubmitButton(panel) != null) {
                            PayPreviewView.getSubmitButton(panel).setEnabled(false);
                            PayPreviewView.invokeHidePayButtonCoupon(panel);
                        }
                    }
                    // Clamp an over-large input back to the maximum count.
                    if (selectedCount > maxCount) {
                        PayPreviewView.invokeSetSelfInputCount(panel, maxCount);
                    }
                } else {
                    PayPreviewView.setSelectedIndexValue(panel, 0);
                    PayPreviewView.setSelectedSelfCount(panel, PayPreviewView.getSelectedIndexValue(panel));
                    PayPreviewView.invokeSetVipSelfText(panel, "");
                    PayPreviewView.invokeHideCouponDetail(panel);
                    if (PayPreviewView.getSubmitButton(panel) != null) {
                        PayPreviewView.hideCouponInfoView(panel);
                        PayPreviewView.getSubmitButton(panel).setEnabled(false);
                        PayPreviewView.invokeHidePayButtonCoupon(panel);
                    }
                    // Only the empty-text case hides the self-charge text; the other reset paths
                    // leave it as it is.
                    if (PayPreviewView.getSelfChargeText(panel) != null) {
                        PayPreviewView.getSelfChargeText(panel).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                PayPreviewView.setSelectedIndexValue(panel, 0);
                PayPreviewView.setSelectedSelfCount(panel, PayPreviewView.getSelectedIndexValue(panel));
                PayPreviewView.invokeSetVipSelfText(panel, "");
                PayPreviewView.invokeHideCouponDetail(panel);
                if (PayPreviewView.getSubmitButton(panel) != null) {
                    PayPreviewView.hideCouponInfoView(panel);
                    PayPreviewView.getSubmitButton(panel).setEnabled(false);
                    PayPreviewView.invokeHidePayButtonCoupon(panel);
                }
            }
        } catch (Exception e) {
            PayPreviewView.setSelectedIndexValue(panel, 0);
            PayPreviewView.setSelectedSelfCount(panel, PayPreviewView.getSelectedIndexValue(panel));
            PayPreviewView.invokeSetVipSelfText(panel, "");
            PayPreviewView.invokeHideCouponDetail(panel);
            if (PayPreviewView.getSubmitButton(panel) != null) {
                PayPreviewView.hideCouponInfoView(panel);
                PayPreviewView.getSubmitButton(panel).setEnabled(false);
                PayPreviewView.invokeHidePayButtonCoupon(panel);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
