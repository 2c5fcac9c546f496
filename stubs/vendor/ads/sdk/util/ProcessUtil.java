// Stand-in for the iFlytek ad SDK (an ad service): the current process's name.
package vendor.ads.sdk.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class ProcessUtil {
    public static String getProcessName(Context context) {
        // Below API 28 this stub returns the package name, which equals the process name only for
        // the app's default process, not for a process declared with android:process.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return context.getPackageName();
    }
}
