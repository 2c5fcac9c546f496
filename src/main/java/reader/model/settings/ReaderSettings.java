/*
 * Static helpers over one private preferences file, looked up through AppRuntime on every call.
 * All values are stored as strings and parsed on read, with a fallback. The two auto-scroll flags
 * live in memory only and are cleared by their own methods.
 */
package reader.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import runtime.app.novel.util.AppRuntime;

/**
 * The reader's own settings, kept as strings in the application's preferences.
 */
public final class ReaderSettings {
    private static final String PREFS = "reader_settings";
    /** Read-aloud speed as stored: slider index plus 3; 5 is 1x. */
    private static final int DEFAULT_SPEED = 5;

    private ReaderSettings() {
    }

    private static SharedPreferences prefs() {
        return AppRuntime.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Saves the value; true once it is written. */
    public static boolean putSetting(String key, String value) {
        // commit writes synchronously, so the result tells whether the write succeeded.
        return prefs().edit().putString(key, value).commit();
    }

    public static String getSetting(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /** The saved read-aloud speed, or 1x when nothing (or no number) is saved. */
    public static int getSpeed() {
        try {
            // A saved "7" reads as 7; nothing saved, or text such as "x", reads as 5.
            return Integer.parseInt(prefs().getString("speed", String.valueOf(DEFAULT_SPEED)));
        } catch (NumberFormatException e) {
            return DEFAULT_SPEED;
        }
    }

    /** Set while the reader scrolls its pages by itself, and while that scrolling is paused. */
    public static boolean autoScrolling;
    public static boolean autoScrollPaused;

    public static int getInt(String key, int defaultValue) {
        try {
            // The default is passed as text, so a missing key parses back to defaultValue itself.
            return Integer.parseInt(getSetting(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The auto scroll speed, 0 to 9. */
    public static void setAutoScrollSpeed(int speed) {
        // Clamped before saving: -3 is stored as "0" and 12 as "9".
        putSetting("auto_scroll_speed", String.valueOf(Math.max(0, Math.min(9, speed))));
    }

    public static void stopAutoScroll() {
        autoScrolling = false;
    }

    public static void resetAutoScroll() {
        autoScrollPaused = false;
    }
}
