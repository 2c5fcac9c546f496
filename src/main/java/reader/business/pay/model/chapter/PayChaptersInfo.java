/*
 * Plain holder of the multi-chapter offer. Each fixed option reuses PayCouponData's count, price
 * and button fields and adds a VIP label.
 */
package reader.business.pay.model.chapter;

import java.util.List;

import app.core.novel.data.pay.AutoBuyInfo;

/**
 * The multi-chapter buy offer: the fixed options, the book's chapter count, the largest custom count, the bean balance and
 * the auto-buy setting.
 */
public class PayChaptersInfo {
    public List<ChapterItem> items;
    public int chapterCount;
    /** The largest custom chapter count that may be typed. */
    public int maxCount;
    public int balanceBeans;
    public String totalPriceTitle;
    public String couponText;
    public AutoBuyInfo autoBuyInfo;

    /** One fixed option. */
    public static class ChapterItem extends PayCouponData {
        /**
         * Label shown for VIP on this option.
         */
        public String vipText;
    }
}
