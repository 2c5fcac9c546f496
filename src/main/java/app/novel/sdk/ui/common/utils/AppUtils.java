/*
 * Helpers for the ad app detail: checking that a package is installed, and posting to the main
 * thread.
 */
package app.novel.sdk.ui.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * App and thread helpers of the ad app detail.
 */
public final class AppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only the lookup's outcome matters. Flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Runs the task later on the UI thread. */
    public static void runOnUiThread(Runnable task) {
        // Always posts, even from the main thread, so the task runs after the current message
        // finishes.
        MAIN.post(task);
    }
}
