/*
 * Wraps one SharedPreferences file behind a lazily created shared instance, opening the file on
 * first use with the context given to the first getInstance call. Writers ignore null keys and
 * commit synchronously. Readers swallow exceptions and return an empty string, false or zero.
 */
package app.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStore {
    public Context context;
    public SharedPreferences prefs;
    public static LocalStore instance;

    public LocalStore(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept, and contexts passed on later calls are ignored.
     */
    public static LocalStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalStore(context);
        }
        return instance;
    }

    public void putInt(String key, int value) {
        if (key != null) {
            SharedPreferences.Editor editor = getPrefs(this.context).edit();
            editor.putInt(key, value);
            // commit() writes on the calling thread, so the value is on disk by the time this
            // returns.
            editor.commit();
        }
    }

    public void putLong(String key, long value) {
        if (key != null) {
            SharedPreferences.Editor editor = getPrefs(this.context).edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public void putString(String key, String value) {
        if (key != null) {
            SharedPreferences.Editor editor = getPrefs(this.context).edit();
            // A null value is stored as an empty string, which getString cannot tell apart from a
            // missing key.
            if (value == null) {
                value = "";
            }
            editor.putString(key, value);
            editor.commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (key != null) {
            SharedPreferences.Editor editor = getPrefs(this.context).edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * Opens the file once and caches it; mode 0 is private mode. With a null context or a failed
     * open it returns null, and the readers' catch blocks then turn the resulting
     * NullPointerException into their defaults.
     */
    public final SharedPreferences getPrefs(Context ctx) {
        if (prefs == null && ctx != null) {
            try {
                prefs = ctx.getSharedPreferences("HZ_SJM_Config", 0);
            } catch (Exception e) {
            }
        }
        return prefs;
    }

    public String getString(String key) {
        SharedPreferences preferences = getPrefs(this.context);
        try {
            return preferences.getString(key, "");
        } catch (Exception e) {
            String eStr = e.toString();
            String str2 = "getAdItemConfigLunXun.getValuekey.e=";
        }
        return "";
    }

    public boolean getBoolean(String key) {
        SharedPreferences preferences = getPrefs(this.context);
        try {
            return preferences.getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    public long getLong(String key) {
        SharedPreferences preferences = getPrefs(this.context);
        try {
            return preferences.getLong(key, 0L);
        } catch (Exception e) {
            return 0L;
        }
    }
}
