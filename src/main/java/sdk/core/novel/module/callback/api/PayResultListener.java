/*
 * PayResultDispatcher calls it for PayEvent and ChargeEvent posts on the bus.
 */
package sdk.core.novel.module.callback.api;

/** Hears how a purchase or a recharge ended. */
public interface PayResultListener {
    void onPaySuccess();

    void onPayFailed(int resultCode);

    void onChargeResult(int result);
}
