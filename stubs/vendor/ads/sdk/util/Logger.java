// Stand-in for the iFlytek ad SDK (an ad service): its log.
package vendor.ads.sdk.util;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
