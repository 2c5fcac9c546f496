/*
 * Checks a pay-status response. A status of exactly "1" is passed to the service's handleStatus. A
 * null response, a different status, or a request error goes to the service callback's onError,
 * and is ignored when no callback is set.
 */
package app.novel.pay.preview;

import android.text.TextUtils;

import s.c.d.x.h2.p0.ResultCallback;
import s.c.d.x.w1.PayStatusResponse;

public class PayStatusListener implements ResultCallback {
    public final PayService owner;

    public PayStatusListener(PayService service) {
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
