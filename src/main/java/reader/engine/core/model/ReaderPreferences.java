/*
 * Reads each reader setting as a string from ReaderSettings and turns it into an int or a boolean,
 * with a default when the setting is absent. notifyEvent passes events on to Strings.sendEvent.
 * The single instance holds no state of its own, so every read goes to the settings store.
 */
package reader.engine.core.model;

import android.content.Context;
import android.text.TextUtils;

import novel.util.shared.text.Strings;
import reader.model.settings.ReaderSettings;

/**
 * The reader engine's settings as the host reads them (the reader's own settings store): page
 * flip type (0 none, 1 horizontal, 2 simulate, 3 vertical scroll), volume-key and full-screen
 * flipping, automatic day/night; and events to the open reader.
 */
public class ReaderPreferences {
    /** The page mode of the open reader; -1 once the reader is reset. */
    public static int pageMode = -1;
    private static ReaderPreferences instance;

    /**
     * The context is neither kept nor used; one shared instance is made lazily under the class
     * lock.
     */
    public static synchronized ReaderPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ReaderPreferences();
        }
        return instance;
    }

    public String getString(String key) {
        return ReaderSettings.getSetting(key, null);
    }

    public int getFlipType() {
        // A missing setting reads as "2", and text that is not a number also gives 2; for example,
        // "abc" returns 2.
        String value = ReaderSettings.getSetting("flip_type", "2");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public boolean isVolumeFlip() {
        // Only the exact string "1" counts as on; a missing value, "0" or any other text is off.
        return TextUtils.equals("1", ReaderSettings.getSetting("volume_flip", "0"));
    }

    public boolean isFullScreenFlip() {
        return TextUtils.equals("1", ReaderSettings.getSetting("full_screen_flip", "0"));
    }

    public boolean isAutoDayNight() {
        return TextUtils.equals("1", ReaderSettings.getSetting("auto_day_night", "0"));
    }

    /** Tells the open reader of a named event (finish_fbreader closes it). */
    public void notifyEvent(String event, String data) {
        Strings.sendEvent(event, data);
    }
}
