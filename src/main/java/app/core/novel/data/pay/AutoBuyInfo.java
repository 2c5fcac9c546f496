/*
 * Plain data holder for a single auto-buy mode value.
 */
package app.core.novel.data.pay;

/**
 * The auto-buy setting shown under the multi-chapter buy: mode 1 shows no auto-buy panel.
 */
public class AutoBuyInfo {
    public int mode;
}
