/*
 * Container; its nested PayParams is a mutable pair of public fields, with defaults 0 and null.
 */
package sdk.core.novel.service.pay;

/** What a pay popup is opened with. */
public class PayInfo {
    /** The chapter the popup is about (0: none) and the coupon of the price shown. */
    public static class PayParams {
        public int chapterIndex;
        public String coupon;
    }
}
