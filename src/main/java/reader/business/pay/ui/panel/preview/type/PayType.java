/*
 * The four panels, with no attached values.
 */
package reader.business.pay.ui.panel.preview.type;

/**
 * The panels of the purchase popup, in the order the popup maps them: discount detail, account
 * corner, multi-chapter buy and half-buy.
 */
public enum PayType {
    DISCOUNT,
    ACCOUNT,
    MUTIBUY,
    HALFBUY
}
