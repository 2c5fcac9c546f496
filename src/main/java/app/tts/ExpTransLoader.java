/*
 * Deduplicates the voice settings sent to the player. refresh builds the settings JSON through
 * TtsManager and forwards it only when it differs from the last text sent, and reset clears that
 * memory. Both methods are synchronized on the one instance, so the compare and the update cannot
 * interleave.
 */
package app.tts;

import android.text.TextUtils;

import app.tts.control.VoiceMessageBuilder;

/** Hands changed voice settings to the player once: the same settings are not sent again. */
public class ExpTransLoader {
    private static final ExpTransLoader INSTANCE = new ExpTransLoader();
    private String lastSent;

    public static ExpTransLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        String settings = TtsManager.getInstance().settingsJson();
        // Null settings are neither sent nor remembered.
        if (settings != null && !TextUtils.equals(settings, lastSent)) {
            lastSent = settings;
            VoiceMessageBuilder.getInstance().voiceSettingsChangeMessage(settings);
        }
    }

    /** Forgets what was sent, so the next refresh sends. */
    public synchronized void reset() {
        lastSent = null;
    }
}
