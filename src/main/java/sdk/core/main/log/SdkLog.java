/*
 * Debug logging gated by a static flag that starts false. The tag and the flag are shared across
 * the process and can change at any time.
 */
package sdk.core.main.log;

import android.util.Log;

/** The novel SDK's log: writes under its tag, and only when debug is on. */
public final class SdkLog {
    public static String tag = "NovelSdk";
    public static boolean debug;

    public static void d(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
