/*
 * Holds the process-wide application context and one Binder created with the class. It also builds
 * a Bundle carrying that binder, and turns bytes into hex text.
 */
package runtime.app.novel.util;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Runtime of the novel part: the application context, set when the application starts, and helpers.
 */
public final class AppRuntime {
    public static Context appContext;
    /** This process's service handler, which other processes get from the IPC provider. */
    public static final IBinder serviceHandler = new Binder();

    public static Context getAppContext() {
        return appContext;
    }

    /** The answer to the IPC provider's "_get_service_handler" call: this process's handler binder. */
    public static Bundle buildServiceHandlerBundle() {
        Bundle bundle = new Bundle();
        bundle.putBinder("_get_service_handler", serviceHandler);
        return bundle;
    }

    /**
     * Two hex digits per byte, joined by the separator, in lower or upper case.
     */
    public static String toHexString(byte[] data, String separator, boolean toLowerCase) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // A separator goes only between bytes, so {1, -2} with ":" gives 01:fe, and an empty
            // array gives an empty string.
            if (i > 0) {
                text.append(separator);
            }
            // Masking with 0xff maps a negative byte into 0..255, so byte -1 prints as ff or FF,
            // not ffffffff.
            text.append(String.format(toLowerCase ? "%02x" : "%02X", data[i] & 0xff));
        }
        return text.toString();
    }
}
