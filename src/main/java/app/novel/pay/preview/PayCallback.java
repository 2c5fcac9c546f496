package app.novel.pay.preview;

import u141d.u141d.u37a.u1d54.u2bc.BonusInfo;

/**
 * Outcome contract for a pay or selection attempt.
 */
public interface PayCallback {

    void onError();

    void onPurchaseResult(BonusInfo bonusInfo);

    void onSelected(int i);
}
