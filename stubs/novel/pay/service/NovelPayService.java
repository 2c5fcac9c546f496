// Stand-in for the novel pay service (billing): it sells the paid chapters of the novel server's data; no balance,
// nothing bought; every purchase answers unpaid.
package novel.pay.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;

import novelserver.NovelServer;

public final class NovelPayService {
    /** The recharge tiers it sells, in yuan; a yuan is 100 beans. */
    private static final int[] RECHARGE_YUAN = {6, 30, 50, 100, 200, 500};
    /** The fixed chapter counts of a multi-chapter offer; the chapters left come after them. */
    private static final int[] OFFER_COUNTS = {10, 50, 100};

    private NovelPayService() {
    }

    /** The book of data/chapters.json it sells chapters of: {chapter price in beans, paid chapters}; null for a free or unknown book. */
    private static int[] book(String gid) {
        try {
            JSONObject book = new JSONObject(Files.readString(NovelServer.DATA.resolve("chapters.json"))).optJSONObject(gid);
            if (book == null || !book.has("paid_from")) {
                return null;
            }
            return new int[]{book.getJSONObject("buy_info").getInt("chapter_price"),
                    book.getJSONArray("chapters").length() - book.getInt("paid_from")};
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Set only by a test's own call: purchases answer paid. Nothing else sets it. */
    public static volatile boolean paidForTest;

    /** Buys the item; answers whether it was paid (unpaid unless a test set it). */
    public static boolean purchase(String item, String bookId) {
        return paidForTest;
    }

    /** The account's bean balance. */
    public static int balance() {
        return 0;
    }

    /** The multi-chapter offer of the book as JSON, or null when it sells none. */
    public static String chapterOffer(String gid) {
        int[] book = book(gid);
        if (book == null) {
            return null;
        }
        try {
            JSONArray items = new JSONArray();
            for (int count : OFFER_COUNTS) {
                if (count < book[1]) {
                    items.put(price(book[0], count));
                }
            }
            items.put(price(book[0], book[1]));
            return new JSONObject().put("chapter_count", book[1]).put("max_count", book[1])
                    .put("balance_beans", balance()).put("total_price_title", "合计：")
                    .put("auto_buy", new JSONObject().put("mode", 0)).put("items", items).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The price of that many chapters of the book as JSON, or null when it sells none. */
    public static String countPrice(String gid, int count) {
        int[] book = book(gid);
        if (book == null || count <= 0 || count > book[1]) {
            return null;
        }
        try {
            return price(book[0], count).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The recharge tiers as JSON, with the balances. */
    public static String rechargeOptions() {
        try {
            JSONArray items = new JSONArray();
            for (int yuan : RECHARGE_YUAN) {
                items.put(new JSONObject().put("option_id", "recharge_" + yuan).put("option_name", yuan * 100 + " beans")
                        .put("title", yuan * 100 + "豆").put("price", String.valueOf(yuan)));
            }
            return new JSONObject().put("bean_balance", String.valueOf(balance())).put("coupon_balance", "0")
                    .put("items", items).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject price(int chapterPrice, int count) throws JSONException {
        int price = chapterPrice * count;
        boolean covered = balance() >= price;
        return new JSONObject().put("chapter_count", count).put("price", price).put("pay_status", covered ? 1 : 0)
                .put("recharge_beans", covered ? 0 : price - balance())
                .put("button_text", covered ? "购买所选章节" : "充值并购买");
    }
}
