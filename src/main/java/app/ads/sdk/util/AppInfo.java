/*
 * Finds the current process's name by matching its pid in the system's running-process list.
 */
package app.ads.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Facts about the running app. */
public class AppInfo {
    /** The name of the process this code runs in, or "" when the system does not list it. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either lookup can be unavailable; then, or when no entry has this pid, the result is the
        // empty string.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
