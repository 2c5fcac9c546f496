/*
 * Writes the message at debug level under one fixed log tag.
 */
package app.core.utils;

import android.util.Log;

/**
 * The DSP SDK's log.
 */
public class LogUtils {
    public static void log(String message) {
        Log.d("SjmDsp", message);
    }
}
