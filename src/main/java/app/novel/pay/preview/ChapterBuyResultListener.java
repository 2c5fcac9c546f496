/*
 * Handles the buy-chapters response for a pay-status request. It passes the numeric response code
 * to the service's callback, then drops the request's order record from OrderRegistry. A null
 * response reports an error and leaves the record in place.
 */
package app.novel.pay.preview;

import android.text.TextUtils;

import s.c.d.m.o.b.a.OrderRegistry;
import s.c.d.x.h2.p0.ResultCallback;
import s.c.d.x.w1.BuyChaptersResponse;
import s.c.d.x.w1.PayStatusResponse;

public class ChapterBuyResultListener implements ResultCallback {
    public final PayService owner;
    public final PayStatusResponse request;

    public ChapterBuyResultListener(PayService service, PayStatusResponse req) {
        this.owner = service;
        this.request = req;
    }

    @Override
    public void onResult(Object o) {
        BuyChaptersResponse response = (BuyChaptersResponse) o;
        if (response == null) {
            if (owner.callback != null) {
                owner.callback.onError();
                return;
            }
            return;
        }
        // A non-numeric code is logged and skips the callback, but the record cleanup below still
        // runs.
        try {
            if (owner.callback != null) {
                owner.callback.onSelected(Integer.valueOf(response.code).intValue());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An empty record key skips the lookup; the record is removed only if OrderRegistry still
        // finds it.
        if (!TextUtils.isEmpty(request.recordKey)) {
            if (OrderRegistry.find(request.recordKey) != null) {
                OrderRegistry.remove(request.recordKey);
            }
        }
    }

    @Override
    public void onError() {
        if (owner.callback != null) {
            owner.callback.onError();
        }
    }
}
