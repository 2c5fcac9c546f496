/*
 * Immutable value: all three strings are set once at construction and may be null, as nothing
 * checks them.
 */
package sdk.core.novel.login.action;

/** A sign-in request: the action, the kind of page that asks and the page's source. */
public class LoginAction {
    public final String action;
    public final String type;
    public final String source;

    public LoginAction(String action, String type, String source) {
        this.action = action;
        this.type = type;
        this.source = source;
    }
}
