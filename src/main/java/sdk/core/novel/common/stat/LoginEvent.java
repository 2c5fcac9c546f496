/*
 * An immutable value of three strings, set once in the constructor; nothing here checks them for
 * null.
 */
package sdk.core.novel.common.stat;

/** A statistics event of the sign-in page: its type, the page kind and where it was opened from. */
public class LoginEvent {
    public final String type;
    public final String page;
    public final String source;

    public LoginEvent(String type, String page, String source) {
        this.type = type;
        this.page = page;
        this.source = source;
    }
}
