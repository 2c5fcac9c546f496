/*
 * Wraps one private SharedPreferences file that is opened from the app context.
 */
package sdk.novel.core.module.tts.reward.storage.preference.helper;

import android.content.Context;
import android.content.SharedPreferences;

import app.novel.core.platform.context.AppContext;

/** One named preferences file of the app. */
public final class PreferenceHelper {
    public final SharedPreferences preferences;

    private PreferenceHelper(String name) {
        preferences = AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper; the class keeps no cache of its own.
     */
    public static PreferenceHelper getInstance(String name) {
        return new PreferenceHelper(name);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply writes in the background and returns at once, so a read right after sees the value
        // in memory even if the disk write has not finished.
        preferences.edit().putLong(key, value).apply();
    }
}
