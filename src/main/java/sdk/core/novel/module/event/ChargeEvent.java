/*
 * Immutable event; the result code is set once, in the constructor.
 */
package sdk.core.novel.module.event;

/** A recharge ended, with its result code (0 paid). */
public class ChargeEvent {
    public final int result;

    public ChargeEvent(int result) {
        this.result = result;
    }
}
