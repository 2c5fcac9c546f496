/*
 * Formats a time in milliseconds as a two-digit month and day followed by 24-hour hours and
 * minutes.
 */
package ixvetro.client.core.feature.shelf.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The shelf's refresh time label. */
public final class ShelfTimeUtils {
    public static String formatTime(long millis) {
        // A new SimpleDateFormat each call means no formatter is shared between threads. The
        // default time zone applies.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
