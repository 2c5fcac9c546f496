/*
 * Checks a pay-status response. Only status "1" reaches the service's handleStatus. A null
 * response, any other status, or a request error calls the service callback's onError when a
 * callback exists; otherwise the failure has no effect.
 */
package app.novel.pay.preview;

import android.text.TextUtils;

import s.c.d.x.h2.p0.ResultCallback;
import s.c.d.x.w1.PayStatusResponse;

public class PayResultNotifier implements ResultCallback {
    public final PayService owner;

    public PayResultNotifier(PayService service) {
        this.owner = service;
    }

    @Override
    public void onResult(Object o) {
        PayStatusResponse response = (PayStatusResponse) o;
        if (response == null) {
            if (owner.callback != null) {
                owner.callback.onError();
                return;
            }
            return;
        }
        if (TextUtils.equals("1", response.status)) {
            owner.handleStatus(response);
        } else if (owner.callback != null) {
            owner.callback.onError();
        }
    }

    @Override
    public void onError() {
        if (owner.callback != null) {
            owner.callback.onError();
        }
    }
}
