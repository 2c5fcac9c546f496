/*
 * A singleton that subscribes one listener to two EventBus event types and turns each event into a
 * call on that listener.
 */
package sdk.core.novel.module.callback.api;

import sdk.client.base.bus.EventBus;
import sdk.core.novel.module.event.ChargeEvent;
import sdk.core.novel.module.event.PayEvent;

/** Hands the pay and charge events on to the pay result listeners registered, each under its owner. */
public final class PayResultDispatcher {
    public static final PayResultDispatcher INSTANCE = new PayResultDispatcher();

    private PayResultDispatcher() {
    }

    public void register(Object owner, PayResultListener listener) {
        // The bus keys both subscriptions by the listener object, so unregister with the same
        // listener removes both.
        EventBus.getInstance().register(listener, PayEvent.class, event -> {
            if (event.paid) {
                listener.onPaySuccess();
            } else {
                // A failed purchase always reports result code 1.
                listener.onPayFailed(1);
            }
        });
        EventBus.getInstance().register(listener, ChargeEvent.class, event -> listener.onChargeResult(event.result));
    }

    public void unregister(Object owner, PayResultListener listener) {
        EventBus.getInstance().unregister(listener);
    }
}
