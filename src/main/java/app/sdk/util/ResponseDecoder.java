/*
 * Trims surrounding whitespace, decodes with Base64.DEFAULT, then reads the bytes as UTF-8. A null
 * body throws NullPointerException at trim.
 */
package app.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the body of an encoded config response ("..._e.json"): Base64 text whose bytes are the
 * UTF-8 JSON. Text that is not Base64 throws IllegalArgumentException.
 */
public class ResponseDecoder {
    public static String decode(String body) {
        return new String(Base64.decode(body.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
