/*
 * Reads the system's Android id through the content resolver and returns an empty string in place
 * of null, so callers never get null.
 */
package app.speech.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * The device's id: its Android id.
 */
public class DeviceIdReader {

    @SuppressLint("HardwareIds")
    public static String read(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
