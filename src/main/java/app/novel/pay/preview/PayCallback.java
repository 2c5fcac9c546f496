/*
 * Receives a pay request's error, selected integer result, or bonus-carrying purchase result.
 */
package app.novel.pay.preview;

import content.data.pay.preview.bonus.BonusInfo;

public interface PayCallback {

    void onError();

    void onPurchaseResult(BonusInfo bonusInfo);

    void onSelected(int i);
}
