/*
 * Thin wrapper over one private SharedPreferences file. get builds a new wrapper on every call, so
 * wrappers hold no state beyond the preferences they wrap.
 */
package ixvetro.client.core.module.ad.store.pref.local.sp;

import android.content.SharedPreferences;

import app.novel.sdk.base.context.AppContext;

/** A named preferences file of the novel part. */
public class SharedPrefStore {
    public final SharedPreferences prefs;

    public SharedPrefStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharedPrefStore get(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return new SharedPrefStore(AppContext.get().getSharedPreferences(name, 0));
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        // Each put commits its own edit with apply: the in-memory value changes at once and the
        // disk write happens later.
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
