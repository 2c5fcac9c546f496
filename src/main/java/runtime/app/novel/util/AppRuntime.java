package runtime.app.novel.util;

import android.content.Context;

/**
 * Runtime of the novel part: the application context, set when the application starts, and helpers.
 */
public final class AppRuntime {
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Two hex digits per byte, joined by the separator, in lower or upper case.
     */
    public static String toHexString(byte[] data, String separator, boolean toLowerCase) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                text.append(separator);
            }
            text.append(String.format(toLowerCase ? "%02x" : "%02X", data[i] & 0xff));
        }
        return text.toString();
    }
}
