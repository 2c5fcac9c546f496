/*
 * Checks a pay-status response. Status "1" is handed to the service's handleStatus. A null
 * response, any other status, or a request error calls onError on the service's callback when one
 * is set. With no callback, these failures are dropped without notice.
 */
package app.novel.pay.preview;

import android.text.TextUtils;

import s.c.d.x.h2.p0.ResultCallback;
import s.c.d.x.w1.PayStatusResponse;

public class PayResultListener implements ResultCallback {
    public final PayService owner;

    public PayResultListener(PayService service) {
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
