/*
 * Plain data holder; each look attribute is stored twice, once for day and once for night.
 */
package app.core.novel.data.pay;

/**
 * The coupon tag of an option: its title, and text colour and icon by day and night.
 */
public class PayCouponInfo {
    public String title;
    public String dayTextColor;
    public String nightTextColor;
    public String dayIconUrl;
    public String nightIconUrl;
}
