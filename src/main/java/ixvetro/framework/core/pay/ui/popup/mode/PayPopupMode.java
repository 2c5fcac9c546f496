/*
 * The two values the pay popup switches between.
 */
package ixvetro.framework.core.pay.ui.popup.mode;

/** What the pay popup shows: the discount details of a price, or the recharge half panel. */
public enum PayPopupMode {
    DISCOUNT,
    HALFBUY
}
