/*
 * Immutable bus event; loggedIn is true after signing in and false after signing out.
 */
package sdk.core.novel.module.event;

/** The reader's account changed (signed in or out). */
public class AccountEvent {
    public final boolean loggedIn;

    public AccountEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
