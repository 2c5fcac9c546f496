/*
 * An eagerly created singleton that keeps no state. Each getToken call looks up the reader host
 * again, so the answer follows sign-in changes. With no host installed it returns null, the same
 * as a host without a user id.
 */
package app.session;

import app.reader.menu.ResourceUtils;
import reader.model.ReaderHost;

/** The user's session as the reader sees it: signed in when the installed host has a user id. */
public final class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's id from the host, or null. */
    public String getToken() {
        ReaderHost host = ResourceUtils.getReaderHost();
        return host == null ? null : host.getUid();
    }
}
