/*
 * Parses a price answer from JSON with lenient getters: missing numbers give 0, a missing paid
 * gives false, and detail is always created.
 */
package ixvetro.framework.core.price.bean;

import org.json.JSONObject;

import sdk.core.novel.module.model.pay.bean.MultiDownloadInfo;

/**
 * The price answer for a set of chapters: the price and coupon, the bean balance (and with gifts the total
 * balance), whether a purchase was paid, and the book's download facts.
 */
public class PriceInfo {
    public static class Detail {
        public int price;
        public String coupon;
    }

    public Detail detail;
    public int balance;
    public int totalBalance;
    public boolean paid;
    public MultiDownloadInfo multiInfo;

    public static PriceInfo fromJson(JSONObject json) {
        PriceInfo info = new PriceInfo();
        info.detail = new Detail();
        info.detail.price = json.optInt("price");
        // Null both when the key is absent and when it holds JSON null, rather than the string
        // "null".
        info.detail.coupon = json.isNull("coupon") ? null : json.optString("coupon");
        info.balance = json.optInt("balance");
        info.totalBalance = json.optInt("total_balance");
        info.paid = json.optBoolean("paid");
        JSONObject multi = json.optJSONObject("multi");
        // Null when multi is absent or is not an object.
        info.multiInfo = multi == null ? null : MultiDownloadInfo.fromJson(multi);
        return info;
    }
}
