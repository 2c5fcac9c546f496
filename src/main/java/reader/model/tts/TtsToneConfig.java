/*
 * Reads and writes the read-aloud voice choice as strings in the reader settings, so every value
 * is stored as text, and flags are stored as "1" or "0".
 */
package reader.model.tts;

import reader.model.settings.ReaderSettings;

/**
 * The chosen read-aloud voice, kept in the reader settings: the speaker index (0..3, -1 when none
 * was chosen) and whether its hard variant is used.
 */
public final class TtsToneConfig {
    public static boolean initialized;

    private TtsToneConfig() {
    }

    public static void init() {
        initialized = true;
    }

    public static int getSpeakerIndex() {
        try {
            // A missing setting gives the "-1" default, and a stored value that is not a number
            // also gives -1 through the catch.
            return Integer.parseInt(ReaderSettings.getSetting("speaker", "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void putString(String key, String value) {
        ReaderSettings.putSetting(key, value);
    }

    public static boolean isHardTone() {
        // Any stored value other than "1" counts as not hard.
        return "1".equals(ReaderSettings.getSetting("hard_tone", "0"));
    }

    public static void setHardToneEnabled(boolean enabled) {
        ReaderSettings.putSetting("hard_tone", enabled ? "1" : "0");
    }

    /** The hard-tone flag kept while AI multi-role is on. */
    public static boolean getSavedHardTone() {
        return "1".equals(ReaderSettings.getSetting("saved_hard_tone", "0"));
    }

    public static void saveHardTone(boolean hard) {
        ReaderSettings.putSetting("saved_hard_tone", hard ? "1" : "0");
    }
}
