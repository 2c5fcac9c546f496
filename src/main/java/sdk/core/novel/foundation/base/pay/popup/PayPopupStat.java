/*
 * Every event goes to NovelUtils.ubcEvent under "novel" and "pay_popup"; the discount variant
 * sends an empty source and the value "discount".
 */
package sdk.core.novel.foundation.base.pay.popup;

import ixvetro.core.novel.util.NovelUtils;

/** Statistics of the pay popup. */
public final class PayPopupStat {
    private PayPopupStat() {
    }

    public static void statEvent(String type, String source, String value) {
        NovelUtils.ubcEvent("novel", type, "pay_popup", source, value, null, null);
    }

    public static void statDiscountEvent(String type) {
        statEvent(type, "", "discount");
    }
}
