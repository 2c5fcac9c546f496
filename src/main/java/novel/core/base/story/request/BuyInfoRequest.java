/*
 * Fetches the recharge options from the pay service on the calling thread and turns the JSON into
 * a HalfBuyInfo, which BuyInfoLoader.execute hands to the callback. A null answer or any parse
 * failure gives null, which the loader reports as onError.
 */
package novel.core.base.story.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.novel.data.pay.HalfBuyInfo;
import app.core.novel.data.pay.HalfBuyItem;
import novel.core.base.story.request.base.BuyInfoLoader;
import novel.pay.service.NovelPayService;

/**
 * The recharge options offered for buying count chapters, with the account's balances.
 */
public class BuyInfoRequest extends BuyInfoLoader<HalfBuyInfo> {
    public final int count;

    public BuyInfoRequest(int count) {
        this.count = count;
    }

    @Override
    protected HalfBuyInfo load() {
        // Null here means the service gave no answer, so no parse is tried.
        String json = NovelPayService.rechargeOptions();
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HalfBuyInfo info = new HalfBuyInfo();
            // Missing balances read as "0"; the other missing texts read as empty strings.
            info.beanBalance = object.optString("bean_balance", "0");
            info.couponBalance = object.optString("coupon_balance", "0");
            info.topOperation = object.optString("top_operation");
            info.bottomOperation = object.optString("bottom_operation");
            // The list is always created, so a reply without "items" gives an empty list, not
            // null.
            info.items = new ArrayList<>();
            JSONArray items = object.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                // getJSONObject throws when an entry is not an object, so one bad entry makes the
                // whole result null rather than being skipped.
                JSONObject entry = items.getJSONObject(i);
                HalfBuyItem item = new HalfBuyItem();
                item.optionId = entry.optString("option_id");
                item.optionName = entry.optString("option_name");
                item.title = entry.optString("title");
                item.price = entry.optString("price");
                item.selected = entry.optString("selected");
                item.tagText = entry.optString("tag_text");
                item.dayTagColor = entry.optString("day_tag_color");
                item.dayTagIcon = entry.optString("day_tag_icon");
                item.nightTagColor = entry.optString("night_tag_color");
                item.nightTagIcon = entry.optString("night_tag_icon");
                info.items.add(item);
            }
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
