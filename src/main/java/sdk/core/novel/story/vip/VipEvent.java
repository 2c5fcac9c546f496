/*
 * Immutable message posted to the event bus; listeners tell changes apart by the type string.
 */
package sdk.core.novel.story.vip;

/** A change of the reader's membership offers, on the app's event bus: its kind and data ("" when the answer names none). */
public class VipEvent {
    public final String type;
    public final String data;

    public VipEvent(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
