/*
 * Turns text into a lowercase hex SHA-1 string for naming book files.
 */
package ixvetro.client.core.infra.download;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Names of the shelf's book files. */
public final class FileNameUtils {
    /** The SHA-1 of the text in hex; "" for null. */
    public static String toSha1(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            // The text is hashed as UTF-8 bytes; the 20-byte digest becomes 40 hex characters.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros and prints negative bytes unsigned; for example, byte
                // 10 gives "0a" and byte -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // If SHA-1 is unavailable, the result is "", the same as for null, so callers cannot
            // tell the two apart.
            return "";
        }
    }
}
