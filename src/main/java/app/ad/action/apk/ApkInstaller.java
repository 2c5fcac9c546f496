/*
 * Starts the system package installer for a downloaded APK. installWithPermissionCheck reports the
 * start and asks for install permission. It then either launches the installer or opens the
 * unknown-sources settings screen. Both paths start from the top Activity from ActivityTracker
 * when there is one, otherwise from the given context with FLAG_ACTIVITY_NEW_TASK. The install
 * intent carries a content Uri from the file provider.
 */
package app.ad.action.apk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.core.utils.SjmDspFileProvider;

import app.ad.action.ActivityTracker;
import app.ad.report.ReportManager;

import app.core.utils.LogUtils;
import app.core.utils.PermissionUtils;

import java.io.File;

public class ApkInstaller {

    // request code for the unknown-sources settings screen
    public static int installRequestCode = 15679;

    public static Intent createInstallIntentForFile(File file) {
        Uri uri = SjmDspFileProvider.getFileUri(file);
        return createInstallIntent(uri);
    }

    public static Intent createInstallIntent(Uri fileUri) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 the installer reads the file through a content Uri and needs the read
        // grant; older versions get only the new-task flag, which setFlags writes over any earlier
        // flags.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            //Granting temporary permissions to read Uri, Android7.0 addition
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        install.setDataAndType(fileUri, "application/vnd.android.package-archive");
        return install;
    }

    /**
     * The start event is reported before the permission answer, and the success event once the
     * installer is launched, not once the package is actually installed.
     */
    public static void installWithPermissionCheck(final Context context, final SjmDspAdItemData adItem, final File file) {
        ReportManager.reportEvent(adItem, "EVENT_INSTALL_START", "onStart");
        PermissionUtils.requestInstallPermission(context, new PermissionUtils.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    launchInstaller(context, file);
                    ReportManager.reportEvent(adItem, "EVENT_INSTALL_SUCCESS", "HasPermission");
                } else {
                    // guide and install
                    Activity activity = ActivityTracker.getInstance().getTopActivity();
                    // Opens the settings screen for this app's own package so the user can allow
                    // installs; the install itself is not started again in this method.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri
                            .parse("package:" + context.getPackageName()));
                    if (activity != null) {
                        // Started from an Activity, the screen returns its result to that
                        // Activity's onActivityResult under installRequestCode.
                        activity.startActivityForResult(intent, installRequestCode);
                    } else {
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    ReportManager.reportEvent(adItem, "EVENT_INSTALL_FAIL", "onFailure:NoInstallPermission");
                }
            }
        });
    }

    public static void launchInstaller(Context context, File file) {
        LogUtils.log("");
        Log.i("installApk:", "");
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        Intent install = ApkInstaller.createInstallIntentForFile(file);
        if (activity != null) {
            activity.startActivity(install);
        } else {
            // No page of the app is in front: the install starts from the app's context.
            context.startActivity(install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        Log.i("installApk:", "");
        LogUtils.log("");
    }
}
