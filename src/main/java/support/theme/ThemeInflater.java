/*
 * Sessions are kept in a WeakHashMap keyed by context, so a session lasts only as long as its
 * context is reachable elsewhere. The map is locked for each lookup, so two threads asking for the
 * same context get one session.
 */
package support.theme;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import app.book.loader.ReaderSession;

/**
 * Looks up the reader session of a context, making it on first use; none for no context.
 */
public final class ThemeInflater {
    private static final Map<Context, ReaderSession> sessions = new WeakHashMap<>();

    public static ReaderSession sessionOf(Context context) {
        if (context == null) {
            return null;
        }
        synchronized (sessions) {
            ReaderSession session = sessions.get(context);
            if (session == null) {
                session = new ReaderSession();
                sessions.put(context, session);
            }
            return session;
        }
    }
}
