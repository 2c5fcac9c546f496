/*
 * Places pay preview purchases and offer requests with the pay service on the calling thread, then
 * posts every answer to the main thread through one shared handler. A purchase first records what
 * was bought in public fields (book, type, group id, count), then report turns its paid-or-not
 * outcome into one of three methods on whichever stateCallback is set when the posted task runs.
 * Offer requests check the network first, fetch JSON from the service and parse it with opt-style
 * reads, so missing keys become 0 or empty text.
 */
package novel.core.base.feature.reader.pay.preview;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.novel.data.pay.AutoBuyInfo;
import novel.pay.service.NovelPayService;
import reader.business.pay.model.chapter.PayChaptersInfo;
import reader.business.pay.model.chapter.PayCouponData;
import reader.model.BookItem;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;
import s.c.d.x.h2.p0.ResultCallback;

/**
 * The pay preview's purchases and offers, placed with the novel pay service. Answers reach their
 * callbacks on the main thread: a purchase's outcome goes to stateCallback (paid, or unpaid; a
 * multi-chapter purchase that is not paid has failed), an offer that does not parse or does not
 * exist is null, and an offer asked for offline fails (onError).
 */
public class PayActionManager {
    /**
     * One shared instance; each purchase overwrites its public fields, so they describe only the
     * latest purchase.
     */
    private static final PayActionManager INSTANCE = new PayActionManager();

    /**
     * Tied to the main looper, so every callback below runs on the UI thread, whichever thread
     * made the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Chapters left to buy, by chapter id; a paid chapter's entry is zeroed. */
    public final ContentValues chapterCounts = new ContentValues();
    public PayStateCallback stateCallback;
    /** 0 buys the page's chapter or book, 1 the chapters picked in the multi-chapter panel. */
    public int payMode;
    public BookItem bookItem;
    public String buyType;
    public long groupId;
    public int chapterCount;

    public static PayActionManager getInstance() {
        return INSTANCE;
    }

    public void setPayInfo(BookItem item, String type, long gid) {
        bookItem = item;
        buyType = type;
        groupId = gid;
    }

    /** Buys the page's chapter ("chapter") or the whole book ("all"). */
    public void pay(Context context, String type, long gid, BookItem item, int autoBuy) {
        setPayInfo(item, type, gid);
        // The purchase runs synchronously on the calling thread; its outcome reaches the callback
        // later, on the main thread, through report.
        boolean paid = NovelPayService.purchase(type, String.valueOf(gid));
        report(paid, false);
    }

    /** Buys count chapters from the chapter cid on. */
    public void buyChapters(Context context, long gid, String cid, BookItem item, int count, int autoBuy) {
        bookItem = item;
        groupId = gid;
        chapterCount = count;
        // The item is the start chapter and the count joined by "+": cid "1002" with count 5 gives
        // "1002+5". buyType keeps whatever the last single purchase set.
        boolean paid = NovelPayService.purchase(cid + "+" + count, String.valueOf(gid));
        report(paid, true);
    }

    private void report(boolean paid, boolean chapters) {
        mainHandler.post(() -> {
            // stateCallback is read when the task runs, not when it is posted, so a callback set
            // or cleared in between is the one that counts.
            PayStateCallback callback = stateCallback;
            if (callback == null) {
                return;
            }
            if (paid) {
                callback.onPaid();
            } else if (chapters) {
                callback.onFailed();
            } else {
                callback.onUnpaid();
            }
        });
    }

    /** The book's multi-chapter offer; offline, the request fails. */
    public void requestMultiBuyInfo(Context context, long gid, String cid, int autoBuy, ResultCallback callback) {
        // Checked before any service call, so when offline no request is made and the callback
        // gets only onError, still on the main thread.
        if (!NovelNetworkHelper.isNetworkConnected()) {
            mainHandler.post(callback::onError);
            return;
        }
        // A null answer, or JSON that does not parse, gives a null info, which is passed to
        // onResult rather than onError.
        PayChaptersInfo info = parseChaptersInfo(NovelPayService.chapterOffer(String.valueOf(gid)));
        mainHandler.post(() -> callback.onResult(info));
    }

    /** The price of a custom chapter count; offline, the request fails. */
    public void modifyPreviewCount(Context context, long gid, String cid, int autoBuy, int count, ResultCallback callback) {
        if (!NovelNetworkHelper.isNetworkConnected()) {
            mainHandler.post(callback::onError);
            return;
        }
        String json = NovelPayService.countPrice(String.valueOf(gid), count);
        PayCouponData data = null;
        try {
            // A null reply skips parsing; a parsed object with missing keys gives zeros and empty
            // text, not null.
            data = json == null ? null : parseCouponData(new JSONObject(json), new PayCouponData());
        } catch (JSONException e) {
            data = null;
        }
        // Copied into an effectively final local so that the lambda can capture it.
        PayCouponData result = data;
        mainHandler.post(() -> callback.onResult(result));
    }

    /**
     * Returns null for null input or for any JSON error, including an items entry that is not an
     * object, so a single bad item loses the whole offer.
     */
    public static PayChaptersInfo parseChaptersInfo(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            PayChaptersInfo info = new PayChaptersInfo();
            info.chapterCount = object.optInt("chapter_count");
            info.maxCount = object.optInt("max_count");
            info.balanceBeans = object.optInt("balance_beans");
            info.totalPriceTitle = object.optString("total_price_title");
            info.couponText = object.optString("coupon_text");
            // autoBuyInfo stays null when the key is absent or is not an object; only mode is read
            // from it.
            JSONObject autoBuy = object.optJSONObject("auto_buy");
            if (autoBuy != null) {
                info.autoBuyInfo = new AutoBuyInfo();
                info.autoBuyInfo.mode = autoBuy.optInt("mode");
            }
            // After a successful parse, items is always a list; it is empty when the key is
            // missing or is not an array.
            info.items = new ArrayList<>();
            JSONArray items = object.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                info.items.add(parseCouponData(items.getJSONObject(i), new PayChaptersInfo.ChapterItem()));
            }
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Fills the shared coupon fields on whatever subtype it is given and returns that same object,
     * so chapter items and price answers are parsed alike.
     */
    private static <T extends PayCouponData> T parseCouponData(JSONObject object, T data) {
        data.chapterCount = object.optInt("chapter_count");
        data.price = object.optInt("price");
        data.rechargeBeans = object.optInt("recharge_beans");
        data.payStatus = object.optInt("pay_status");
        data.discountType = object.optInt("discount_type");
        data.buttonText = object.optString("button_text");
        return data;
    }
}
