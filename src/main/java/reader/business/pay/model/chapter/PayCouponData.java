/*
 * Plain holder for one priced purchase. payStatus and discountType are int flags where 1 means
 * set.
 */
package reader.business.pay.model.chapter;

import app.core.novel.data.pay.DiscountInfo;
import app.core.novel.data.pay.PayCouponInfo;

/**
 * A priced chapter purchase: how many chapters, their price and the beans still to recharge, the
 * pay button's label, its coupon tag and discount detail.
 */
public class PayCouponData {
    public int chapterCount;
    public int price;
    /**
     * Beans still to recharge, apart from the price itself.
     */
    public int rechargeBeans;
    /** 1 when the balance covers the price. */
    public int payStatus;
    /** 1 when the price is a discounted one. */
    public int discountType;
    public String buttonText;
    public PayCouponInfo couponInfo;
    public DiscountInfo discount;
}
