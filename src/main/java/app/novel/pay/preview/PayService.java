/*
 * A singleton turns a chosen purchase option into a PayStatusResponse, registers the paid ones and
 * hands every result to listener objects on the main looper. The callback field is shared state:
 * each requestPurchase replaces it with the new caller's callback. A listener receives this
 * service, so it works on whichever callback was set last.
 */
package app.novel.pay.preview;

import android.os.Handler;
import android.os.Looper;

import novel.pay.service.NovelPayService;
import s.c.d.m.o.b.a.OrderRegistry;
import s.c.d.x.w1.PayStatusResponse;

/**
 * Places the pay preview's purchases with the novel pay service. A paid order is kept in the
 * OrderRegistry until its chapter result arrives; the pay service's answer reaches the caller's
 * callback on the main thread through PayStatusListener, and a paid order's chapter result
 * through ChapterBuyResultListener.
 */
public class PayService {
    private static final PayService INSTANCE = new PayService();

    /** Broadcast (within the app) when a purchase has gone through. */
    public static final String ACTION_PURCHASED = "com.baidu.searchbox.novel.action.PURCHASED";

    public PayCallback callback;
    private int orderCount;

    public static PayService getInstance() {
        return INSTANCE;
    }

    public void requestPurchase(String optionId, String optionName, float price, String source, PayCallback cb) {
        callback = cb;
        PayStatusResponse order = new PayStatusResponse();
        // The key joins source, option id and a running count with underscores, so repeat buys of
        // one option get different keys. For example, source "menu", option "a1" on the third
        // request gives "menu_a1_3".
        order.recordKey = source + "_" + optionId + "_" + (++orderCount);
        boolean paid = NovelPayService.purchase(optionId, "");
        // Status "1" marks a paid order and "0" a refused one. Only paid orders are put in the
        // registry, where handleStatus later finds their result.
        order.status = paid ? "1" : "0";
        if (paid) {
            OrderRegistry.put(order.recordKey, order);
        }
        // Delivery goes through a posted task, so the listener always runs on the main thread
        // after this method has returned, even when the call came from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> new PayStatusListener(this).onResult(order));
    }

    /** A paid order: its chapter purchase result goes to the callback and the order's record is dropped. */
    public void handleStatus(PayStatusResponse response) {
        new ChapterBuyResultListener(this, response).onResult(response.result);
    }

    /** Announces a finished purchase to the app's receivers. */
    public void notifyPurchase(android.content.Context context) {
        context.sendBroadcast(new android.content.Intent(ACTION_PURCHASED).setPackage(context.getPackageName()));
    }
}
