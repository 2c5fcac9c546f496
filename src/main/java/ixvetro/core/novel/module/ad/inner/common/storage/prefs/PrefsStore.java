/*
 * Keeps one PrefsHolder per file name and hands out wrappers around its preferences. A cached
 * holder is rebuilt while its preferences are null, so a file first asked for before the
 * application context was set is opened on a later call.
 */
package ixvetro.core.novel.module.ad.inner.common.storage.prefs;

import java.util.HashMap;
import java.util.Map;

import ixvetro.core.base.storage.prefs.PrefsHolder;

/** The novel ad settings' preferences files, one holder per name (for example "NOVEL_SP_AD"). */
public final class PrefsStore {
    private static final Map<String, PrefsHolder> HOLDERS = new HashMap<>();

    private PrefsStore() {
    }

    public static synchronized Holder get(String name) {
        PrefsHolder holder = HOLDERS.get(name);
        // A holder made too early keeps a null mSp, so it is replaced rather than reused.
        if (holder == null || holder.mSp == null) {
            holder = new PrefsHolder(name);
            HOLDERS.put(name, holder);
        }
        return new Holder(holder);
    }

    /** A named file's preferences. */
    public static final class Holder {
        public final android.content.SharedPreferences prefs;

        Holder(PrefsHolder holder) {
            // Reads the preferences at creation; it is null when the application context is still
            // missing.
            prefs = holder.mSp;
        }
    }
}
