package app.novel.pay.preview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Validates the typed chapter count against the selected option's maxCount and updates price and
 * selection to match.
 */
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
            // Resets the price to "--" first, so every path, including failures, starts from a
            // placeholder.
            PayPreviewView.updateTotalPriceStatic(panel, "--");
            // A null text, no selected option or maxCount <= 0 all fall through to the reset
            // branch.
            if (s != null && PayPreviewView.getSelectedBuyAlt(panel) != null && PayPreviewView.getSelectedBuyAlt(panel).maxCount > 0) {
                int maxCount = PayPreviewView.getSelectedBuyAlt(panel).maxCount;
                if (!TextUtils.isEmpty(s.toString())) {
                    // Non-numeric or overflowing input throws NumberFormatException, which the
                    // catch below handles as a reset.
                    int selectedCount = Integer.parseInt(s.toString());
                    // Valid range is 1..maxCount inclusive. For example, with maxCount 50, "50" is
                    // accepted and "0" or "51" resets.
                    if (selectedCount > 0 && selectedCount <= maxCount) {
                        if (PayPreviewView.getChapterPicker(panel) != null) {
                            PayPreviewView.setSelectedIndex(panel, selectedCount);
                            PayPreviewView.getChapterPicker(panel).setPreviewCount(selectedCount);
                            if (PayPreviewView.getSubmitButton(panel) != null) {
                                // The submit button is disabled even on valid input, presumably
                                // until refreshMultiBuy recomputes it.
                                PayPreviewView.getSubmitButton(panel).setEnabled(false);
                                PayPreviewView.refreshMultiBuy(panel);
                            }
                            PayPreviewView.setSelectedCount(panel, PayPreviewView.getSelectedCountAlt(panel));
                        }
                    } else {
                        PayPreviewView.setSelectedIndex(panel, 0);
                        PayPreviewView.resetSelectedCount(panel, PayPreviewView.getSelectedCountAlt(panel));
                        PayPreviewView.setSelfInputHint(panel, "");
                        PayPreviewView.refreshBalance(panel);
                        PayPreviewView.resetPriceDisplay(panel);
                        if (PayPreviewView.getSubmitButton(panel) != null) {
                            PayPreviewView.getSubmitButton(panel).setEnabled(false);
                            PayPreviewView.refreshMultiBuy(panel);
                        }
                    }
                    // Clamp an over-large input back to the maximum count.
                    if (selectedCount > maxCount) {
                        PayPreviewView.setSelectedStatic(panel, maxCount);
                    }
                } else {
                    // Empty text also hides the count hint, which the other reset paths leave as
                    // it is.
                    PayPreviewView.setSelectedIndex(panel, 0);
                    PayPreviewView.resetSelectedCount(panel, PayPreviewView.getSelectedCountAlt(panel));
                    PayPreviewView.setSelfInputHint(panel, "");
                    PayPreviewView.refreshBalance(panel);
                    if (PayPreviewView.getSubmitButton(panel) != null) {
                        PayPreviewView.resetPriceDisplay(panel);
                        PayPreviewView.getSubmitButton(panel).setEnabled(false);
                        PayPreviewView.refreshMultiBuy(panel);
                    }
                    if (PayPreviewView.getCountHintView(panel) != null) {
                        PayPreviewView.getCountHintView(panel).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                PayPreviewView.setSelectedIndex(panel, 0);
                PayPreviewView.resetSelectedCount(panel, PayPreviewView.getSelectedCountAlt(panel));
                PayPreviewView.setSelfInputHint(panel, "");
                PayPreviewView.refreshBalance(panel);
                if (PayPreviewView.getSubmitButton(panel) != null) {
                    PayPreviewView.resetPriceDisplay(panel);
                    PayPreviewView.getSubmitButton(panel).setEnabled(false);
                    PayPreviewView.refreshMultiBuy(panel);
                }
            }
        } catch (Exception e) {
            PayPreviewView.setSelectedIndex(panel, 0);
            PayPreviewView.resetSelectedCount(panel, PayPreviewView.getSelectedCountAlt(panel));
            PayPreviewView.setSelfInputHint(panel, "");
            PayPreviewView.refreshBalance(panel);
            if (PayPreviewView.getSubmitButton(panel) != null) {
                PayPreviewView.resetPriceDisplay(panel);
                PayPreviewView.getSubmitButton(panel).setEnabled(false);
                PayPreviewView.refreshMultiBuy(panel);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
