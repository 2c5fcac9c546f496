/*
 * A thin reader over SharedPreferences for the held context; from does the same as the
 * constructor.
 */
package vendor.core.novel.data;

import android.content.Context;

/**
 * Values stored on the device, read per store name and key.
 */
public class DeviceState {
    public final Context context;

    public DeviceState(Context context) {
        this.context = context;
    }

    public static DeviceState from(Context context) {
        return new DeviceState(context);
    }

    /**
     * The value stored under key in the named preference store, or null.
     */
    public Object getValue(String storeName, String key) {
        // getAll returns values as whatever type was stored, so callers must cast. A key that is
        // absent gives null.
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getAll().get(key);
    }
}
