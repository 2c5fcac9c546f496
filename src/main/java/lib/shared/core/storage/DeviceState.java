/*
 * Stores string values under keys in a private preferences file; get builds a fresh wrapper on
 * each call, and put writes through it.
 */
package lib.shared.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values kept on the device by key, in the "DeviceState" preferences file.
 */
public final class DeviceState {
    private final SharedPreferences prefs;

    private DeviceState(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences("DeviceState", Context.MODE_PRIVATE);
    }

    public static DeviceState get(Context context) {
        return new DeviceState(context);
    }

    public void put(String key, String value) {
        // apply changes the in-memory value at once and writes to disk in the background, so put
        // returns without waiting and reports no failure.
        prefs.edit().putString(key, value).apply();
    }
}
