/*
 * Thin static wrappers over android.util.Base64, using NO_WRAP both ways.
 */
package com.baidu.util;

import android.util.Base64;

/** Base64 (no line breaks) of bytes, as bytes. */
public final class Base64Encoder {
    /**
     * Static use only.
     */
    private Base64Encoder() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        // Bad Base64 input makes decode throw IllegalArgumentException.
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
