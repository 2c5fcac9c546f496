/*
 * Immutable event carrying the uid of the user who logged in, or an empty uid when they logged
 * out.
 */
package ixvetro.client.core.feature.shelf.task;

/** The user logged in (uid) or out (empty uid). */
public class LoginEvent {
    public final String uid;

    public LoginEvent(String uid) {
        this.uid = uid;
    }
}
