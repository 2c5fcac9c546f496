/*
 * Plain data holder whose nested corner and discount objects feed the purchase panels; counts and
 * prices are ints, and display texts are strings.
 */
package app.core.novel.data.pay.model;

import app.core.novel.data.pay.DiscountInfo;

/**
 * A paid chapter's buy info: what the purchase costs and how ("chapter" or "all" the book), whether
 * the balance covers it (payStatus 1), its texts and offers, and what the purchase panels show (the
 * account corner, the discount detail).
 */
public class PayChapterInfo {
    public String buyType;
    public int payStatus;
    public String priceText;
    /**
     * chapterCount and chapterPrice are kept as ints, apart from the display text in priceText.
     */
    public int chapterCount;
    public int chapterPrice;
    public String reward;
    public String couponText;
    public String autoBuyTip;
    public String bonusInfo;
    public String bottomBanner;
    public AccountInfo corner;
    public DiscountInfo discount;
}
