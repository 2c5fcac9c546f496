/*
 * Static, stateless helpers for the reader. They check the held ad-free authorization, build a
 * book status line, turn remaining seconds into a short label and turn encrypted chapter text back
 * into a string. hasValidAuth reads whatever status AuthHolder.instance holds at the moment of the
 * call.
 */
package sdk.novel.core.util.time;

import app.story.loader.AuthHolder;
import sdk.novel.core.util.auth.AuthStatus;

/**
 * Remaining time of the ad-free authorization, in seconds, and its display form.
 */
public final class TimeFormatUtil {
    private TimeFormatUtil() {
    }

    /**
     * An authorization is valid while it has time left.
     */
    public static boolean hasValidAuth() {
        // A null status means none is held and counts as no authorization; the state field is not
        // consulted, only the time left.
        AuthStatus status = AuthHolder.instance.authStatus;
        return status != null && status.remainTime > 0;
    }

    /**
     * A book's status line: the prefix, the server's status, and "index/count" of the chapters when
     * both are given ("", "ongoing", "30", "12" gives "ongoing 12/30").
     */
    public static String formatStatus(String prefix, String status, String chapterCount, String lastChapterIndex) {
        // A null prefix or status adds nothing, and the space before index/count appears only when
        // text precedes it: null, null, "30", "12" gives "12/30".
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        if (status != null) {
            builder.append(status);
        }
        if (chapterCount != null && !chapterCount.isEmpty() && lastChapterIndex != null && !lastChapterIndex.isEmpty()) {
            builder.append(builder.length() > 0 ? " " : "").append(lastChapterIndex).append('/').append(chapterCount);
        }
        return builder.toString();
    }

    /**
     * Days and hours, or hours and minutes under a day, or minutes under an hour: 90061 gives "1d 1h".
     */
    public static String formatRemainTime(int seconds) {
        // Integer division drops the remainder at each step: 3599 gives 59 minutes and 0 hours, so
        // "59m"; anything under 60 gives "0m".
        int minutes = seconds / 60;
        int hours = minutes / 60;
        int days = hours / 24;
        if (days > 0) {
            return days + "d " + (hours % 24) + "h";
        }
        if (hours > 0) {
            return hours + "h " + (minutes % 60) + "m";
        }
        return minutes + "m";
    }

    /**
     * A chapter's text as the content format carries it encrypted: Base64 of its bytes XORed with the key's UTF-8
     * bytes in turn; an empty key leaves the bytes as they are.
     */
    public static String decryptContent(String encrypted, String key) {
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        // The decoded bytes are XORed in place, with the key repeating every key-length bytes;
        // Base64.decode throws IllegalArgumentException for malformed input, and nothing here
        // catches it.
        byte[] data = android.util.Base64.decode(encrypted, android.util.Base64.DEFAULT);
        byte[] mask = key == null ? new byte[0] : key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; mask.length > 0 && i < data.length; i++) {
            data[i] ^= mask[i % mask.length];
        }
        return new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }
}
