/*
 * Null-safe pass-through: a non-null message comes back unchanged, so callers never receive null.
 */
package ads.sdk.client.util;

/**
 * Turns an error message into the text that AdError2 keeps; a missing message becomes "".
 */
public class MessageConverter {
    public String convert(String message) {
        return message == null ? "" : message;
    }
}
