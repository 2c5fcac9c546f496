/*
 * Static parsers over org.json. The string entry points go through parse, which turns empty or
 * malformed text into null, then fill the pay models field by field with opt getters, so missing
 * numbers read as 0 and missing texts as empty strings. parsePayChapterInfo descends into the
 * optional corner and discount objects and leaves those fields unset when they are absent.
 */
package novel.core.base.story.response;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.core.novel.data.pay.DiscountInfo;
import app.core.novel.data.pay.model.AccountInfo;
import app.core.novel.data.pay.model.DiscountSaveAll;
import app.core.novel.data.pay.model.DiscountSum;
import app.core.novel.data.pay.model.PayChapterInfo;

/**
 * Reads the pay parts of a chapter's content answer: the buy info ("buy_info") and the bonus block
 * ("bonus_info"). Empty or malformed JSON gives null.
 */
public final class ContentResponse {
    private ContentResponse() {
    }

    /** A whole-book sale shown in place of the pay panel while enabled. */
    public static class BonusBlock {
        public boolean enabled;
        public String title;
    }

    public static PayChapterInfo parsePayChapterInfo(String json) {
        JSONObject object = parse(json);
        if (object == null) {
            return null;
        }
        PayChapterInfo info = new PayChapterInfo();
        info.buyType = object.optString("buy_type");
        info.payStatus = object.optInt("pay_status");
        info.priceText = object.optString("price_text");
        info.chapterCount = object.optInt("chapter_count");
        info.chapterPrice = object.optInt("chapter_price");
        // Only reward defaults to "0" rather than to an empty string.
        info.reward = object.optString("reward", "0");
        info.couponText = object.optString("coupon_text");
        info.autoBuyTip = object.optString("auto_buy_tip");
        // Kept as text; when bonus_info holds an object, optString yields its JSON text, which
        // parseBonusBlock can read.
        info.bonusInfo = object.optString("bonus_info");
        info.bottomBanner = object.optString("bottom_banner");
        JSONObject corner = object.optJSONObject("corner");
        if (corner != null) {
            info.corner = new AccountInfo();
            info.corner.title = corner.optString("title");
            info.corner.desc = corner.optString("desc");
            JSONObject labels = corner.optJSONObject("labels");
            if (labels != null) {
                // The map exists only when "labels" is present; values go through optString, so
                // {"vip": 1} stores "1".
                info.corner.labels = new HashMap<>();
                for (Iterator<String> keys = labels.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    info.corner.labels.put(key, labels.optString(key));
                }
            }
        }
        JSONObject discount = object.optJSONObject("discount");
        if (discount != null) {
            info.discount = parseDiscount(discount);
        }
        return info;
    }

    /** The discount detail: "title", "lines" (arrays of texts), "sum" ("text", "bean") and "save_all" ("text"). */
    public static DiscountInfo parseDiscount(JSONObject object) {
        DiscountInfo discount = new DiscountInfo();
        discount.title = object.optString("title");
        JSONArray lines = object.optJSONArray("lines");
        if (lines != null) {
            // There is one row per entry of lines, so the outer length always matches; a row that
            // is not an array becomes an empty array, so [["a","b"], 5] gives {{"a","b"}, {}}.
            discount.lines = new String[lines.length()][];
            for (int i = 0; i < lines.length(); i++) {
                JSONArray line = lines.optJSONArray(i);
                int size = line == null ? 0 : line.length();
                discount.lines[i] = new String[size];
                for (int j = 0; j < size; j++) {
                    discount.lines[i][j] = line.optString(j);
                }
            }
        }
        // sum and saveAll stay unset when their objects are absent.
        JSONObject sum = object.optJSONObject("sum");
        if (sum != null) {
            discount.sum = new DiscountSum();
            discount.sum.text = sum.optString("text");
            discount.sum.bean = sum.optString("bean");
        }
        JSONObject saveAll = object.optJSONObject("save_all");
        if (saveAll != null) {
            discount.saveAll = new DiscountSaveAll();
            discount.saveAll.text = saveAll.optString("text");
        }
        return discount;
    }

    public static BonusBlock parseBonusBlock(String json) {
        JSONObject object = parse(json);
        if (object == null) {
            return null;
        }
        BonusBlock block = new BonusBlock();
        // A missing "enabled" reads as false, so the block stays off unless the JSON turns it on.
        block.enabled = object.optBoolean("enabled");
        block.title = object.optString("title");
        return block;
    }

    private static JSONObject parse(String json) {
        // TextUtils.isEmpty covers both null and "", so neither reaches the JSON parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
