/*
 * Hashes UTF-8 text with MD5 and formats digests as hex; FileHashUtils shares hex, so text and
 * file hashes come out in the same 32-character form.
 */
package app.speech.ui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text, as lower-case hex.
 */
public class HashUtils {

    public static String digest(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            // %02x keeps the leading zero, so byte 5 gives "05", and a negative byte such as -1
            // gives "ff".
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
