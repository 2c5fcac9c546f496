/*
 * Singleton that looks up a stored value by class name and key. It calls DeviceState.from on the
 * application context on every request and returns a plain Object for the caller to cast.
 */
package app.novel.tts.control;

import app.novel.core.platform.context.AppContext;
import vendor.core.novel.data.DeviceState;

public class SettingsStore {
    public static SettingsStore instance;

    public static SettingsStore getInstance() {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore();
                }
            }
        }
        return instance;
    }

    public final Object getValue(final String className, final String key) {
        return DeviceState.from(AppContext.getContext()).getValue(className, key);
    }
}
