/*
 * Eagerly created singleton that makes a new AdLoader for each position id and Base64-encodes
 * event text. The event logger is a plain public field, null until something assigns it.
 */
package ixvetro.client.core.infra.ad;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The shelf's ad positions: makes a position's loader and encodes the events it would send. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    /** Where the shelf's events go; the app has no statistics service, so there is none. */
    public interface EventLogger {
        void onEvent(String id, String data);
    }

    public EventLogger eventLogger;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdLoader createLoader(String positionId) {
        return new AdLoader(positionId);
    }

    public String encode(String text) {
        // UTF-8 bytes are encoded with NO_WRAP, so there are no line breaks; for example, "ab"
        // becomes "YWI=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public EventLogger getEventLogger() {
        // Callers must handle null, since the field is only set from outside.
        return eventLogger;
    }
}
