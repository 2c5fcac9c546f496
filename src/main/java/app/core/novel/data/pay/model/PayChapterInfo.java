package app.core.novel.data.pay.model;

import app.core.novel.data.pay.DiscountInfo;

/**
 * What a purchase panel shows: the account corner or the discount detail.
 */
public class PayChapterInfo {
    public AccountInfo corner;
    public DiscountInfo discount;
}
