/*
 * The sale dialog's two answers: buy with the chosen bonus info, or close.
 */
package sdk.core.novel.business.buy.listener;

import content.data.pay.preview.bonus.BonusInfo;

/**
 * Answers of the whole-book sale dialog.
 */
public interface PayPreviewListener {
    void onBuy(BonusInfo bonusInfo);

    void onClose();
}
