/*
 * Both methods check at once and call the callback synchronously with the result; neither asks the
 * user nor shows a dialog.
 */
package app.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Tells the DSP SDK whether it may write the downloaded apk and install it.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /** Storage needs no permission from Android 10 on (the app's own download folder). */
    public static void requestStoragePermission(Context context, PermissionCallback callback) {
        // From API 29 on the check is skipped and the result is always true; below that, the write
        // permission must already be granted.
        boolean granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        callback.onResult(granted);
    }

    /** From Android 8 on the user must allow this app to install packages. */
    public static void requestInstallPermission(Context context, PermissionCallback callback) {
        // Below API 26 the result is always true; from there on,
        // PackageManager.canRequestPackageInstalls decides.
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || context.getPackageManager().canRequestPackageInstalls();
        callback.onResult(granted);
    }
}
