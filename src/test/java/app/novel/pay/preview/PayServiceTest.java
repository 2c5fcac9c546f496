/*
 * Covers PayService's purchase request and the PayStatusListener that turns an order status answer
 * into PayCallback calls. The order helper builds a PayStatusResponse with a record key, a status
 * and an optional purchase result code. It also stores the response in OrderRegistry, so the tests
 * can check whether the listener removed the record. A status of "1" with a numeric code reaches
 * onSelected with that number. A rejected, missing or result-less answer reaches onError. With a
 * null callback, the listener reports nothing.
 */
package app.novel.pay.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import content.data.pay.preview.bonus.BonusInfo;
import s.c.d.m.o.b.a.OrderRegistry;
import s.c.d.x.w1.BuyChaptersResponse;
import s.c.d.x.w1.PayStatusResponse;

@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {
    /**
     * Each callback appends one entry, so the list shows both the order and the number of calls.
     */
    private final List<String> calls = new ArrayList<>();
    private final PayCallback callback = new PayCallback() {
        @Override
        public void onError() {
            calls.add("error");
        }

        @Override
        public void onPurchaseResult(BonusInfo bonusInfo) {
            calls.add("bonus");
        }

        @Override
        public void onSelected(int i) {
            calls.add("selected " + i);
        }
    };

    @Test
    public void halfBuyPurchaseComesBackUnpaid() {
        PayService service = PayService.getInstance();
        service.requestPurchase("101", "1000 beans", 10f, "novel", callback);
        // Nothing is called synchronously. The answer for this purchase arrives only once the main
        // looper runs, and it is an error.
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error]", calls.toString());
    }

    @Test
    public void paidOrderReportsItsCodeAndDropsItsRecord() {
        // A fresh PayService is used instead of the singleton, so setting its callback field
        // leaves other tests alone.
        PayService service = new PayService();
        service.callback = callback;
        PayStatusResponse order = order("k1", "1", "2");
        new PayStatusListener(service).onResult(order);
        // The code "2" is parsed and passed on as the int 2.
        assertEquals("[selected 2]", calls.toString());
        assertNull(OrderRegistry.find("k1"));

        // A code that is no number reaches no callback, yet the record still goes.
        PayStatusResponse odd = order("k2", "1", "x");
        new PayStatusListener(service).onResult(odd);
        assertEquals("[selected 2]", calls.toString());
        // The record is removed even though the non-numeric code reached no callback.
        assertNull(OrderRegistry.find("k2"));
    }

    @Test
    public void missingOrRejectedAnswersAreErrors() {
        PayService service = new PayService();
        service.callback = callback;
        PayStatusResponse rejected = order("k3", "0", "2");
        new PayStatusListener(service).onResult(rejected);
        new PayStatusListener(service).onResult(null);
        new PayStatusListener(service).onError();
        // A paid order whose purchase result is missing.
        new PayStatusListener(service).onResult(order("k4", "1", null));
        assertEquals("[error, error, error, error]", calls.toString());
        // The rejected status "0" order keeps its record, unlike the paid orders in the previous
        // test.
        assertNotNull(OrderRegistry.find("k3"));

        service.callback = null;
        // With no callback set, an error answer is dropped without failing, so the count stays at
        // 4.
        new PayStatusListener(service).onResult(null);
        assertEquals(4, calls.size());
    }

    private static PayStatusResponse order(String key, String status, String code) {
        PayStatusResponse order = new PayStatusResponse();
        order.recordKey = key;
        order.status = status;
        // Without a code, no result object is made. That gives the paid-but-no-result case.
        if (code != null) {
            order.result = new BuyChaptersResponse();
            order.result.code = code;
        }
        // Registering every built order lets the tests check afterwards whether the listener
        // removed it.
        OrderRegistry.put(key, order);
        return order;
    }
}
