/*
 * Caches one wrapper per file name, each holding the SharedPreferences of that name or null.
 * Entries are retried until the app context exists, and every write helper silently does nothing
 * while prefs is null.
 */
package novel.core.lib.module.hudong.data.store.local.prefs;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import runtime.app.novel.util.AppRuntime;

/** The reader's named preference files (NOVEL_SP_APP, NOVEL_SP_HUDONG, ...); prefs is null before the app has a context. */
public final class NovelPrefs {
    private static final Map<String, NovelPrefs> FILES = new HashMap<>();
    public final SharedPreferences prefs;

    private NovelPrefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = AppRuntime.getAppContext() == null ? null : AppRuntime.getAppContext().getSharedPreferences(name, 0);
    }

    public static synchronized NovelPrefs get(String name) {
        NovelPrefs file = FILES.get(name);
        // A cached entry whose prefs is null is replaced, so a lookup made before the context
        // existed is retried on the next get.
        if (file == null || file.prefs == null) {
            file = new NovelPrefs(name);
            FILES.put(name, file);
        }
        return file;
    }

    public void putInt(String key, int value) {
        // apply commits in the background; the value is dropped while there is no file.
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public void putString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
