/*
 * Plain data holder: the options are kept as an ArrayList of HalfBuyItem, and the balances and
 * notes as strings.
 */
package app.core.novel.data.pay;

import java.util.ArrayList;

/**
 * The half-buy (recharge) offer: its options, the balances and the top and bottom notes.
 */
public class HalfBuyInfo {
    public ArrayList<HalfBuyItem> items;
    public String beanBalance;
    public String couponBalance;
    public String topOperation;
    public String bottomOperation;
}
