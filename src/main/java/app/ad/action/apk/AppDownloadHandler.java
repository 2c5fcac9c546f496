/*
 * Handles a click on an app-download ad. When the package is installed, execute opens the app
 * through its schema URI or launch intent. Otherwise it opens the app_store URI if one is given.
 * Failing that, it installs an APK already on disk and requests the download through the shared
 * ApkDownloadTask. The handler implements the download listener to update its status, and the
 * constructor sets the first status from install and download state.
 */
package app.ad.action.apk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.action.ActivityTracker;
import app.ad.action.AdActionHandler;
import app.core.config.AppConfig;

import java.io.File;
import java.util.List;

public class AppDownloadHandler extends AdActionHandler implements ApkDownloadTask.DownloadListener2 {

    public ApkDownloadTask downloadTask;

    public AppDownloadHandler(SjmDspAdItemData itemData) {
        super(itemData);
        this.checkActionState();
    }

    /**
     * The intent is started only if the package manager resolves it; a package without a launch
     * intent gives null, and the resulting exception is caught and printed.
     */
    public static void launchApp(Activity activity, String packageName) {
        if (packageName != null && packageName.length() > 0) {
            try {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 0X10000 is PackageManager.MATCH_DEFAULT_ONLY, so only activities accepting the
                // default category count.
                List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0X10000);
                if (list != null && list.size() > 0) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Null or empty URLs are ignored, and a URI no activity can handle is dropped without error.
     */
    public static void openUri(Activity activity, String url) {
        try {
            if (url == null || url.equals("")) {
                // invalid url
                return;
            }
            Intent intent = new Intent();
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0X10000);
            if (list != null && list.size() > 0) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadFinished() {
        setStatus("");
    }

    @Override
    public void onDownloadFailed(String error) {
        setStatus("");
    }

    @Override
    public void execute(Activity activity) {
        boolean installed = false;
        // Without a package name the app is treated as not installed.
        if (!TextUtils.isEmpty(adItem.adAction.package_name)) {
            installed = isPackageInstalled(activity, adItem.adAction.package_name);
        }
        if (installed) {
            if (!TextUtils.isEmpty(adItem.adAction.schema)) {
                openUri(activity, adItem.adAction.schema);
            } else {
                launchApp(activity, adItem.adAction.package_name);
            }
        } else {
            if (!TextUtils.isEmpty(adItem.adAction.app_store)) {
                openUri(activity, adItem.adAction.app_store);
            } else {

                String ss = "" + status;

                if (status.equals("")) {
                    return;
                }
                // Both checks run: a file already on disk is installed, and the download is
                // requested whenever the task is not marked started.
                try {
                    String apkExists = "" + getDownloadTask().isApkDownloaded();
                    if (getDownloadTask().isApkDownloaded()) {
                        // install to use
                        getDownloadTask().onApkReady(null);
                    }
                    String isStarted = "" + getDownloadTask().isStarted();
                    // download it if not started yet
                    if (!getDownloadTask().isStarted()) {
                        getDownloadTask().requestStoragePermissionAndDownload(activity);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    @Override
    public String getStatus() {
        return status == null ? "" : status;
    }

    /**
     * Looked up in ApkTaskCache once and then kept; it is null when the item has no apk_url, and
     * the calls in execute then throw into its catch.
     */
    public final ApkDownloadTask getDownloadTask() {
        if (this.downloadTask == null) {
            this.downloadTask = ApkTaskCache.getOrCreateTask(this.adItem);
        }
        return this.downloadTask;
    }

    /**
     * Removing the cached task means the next handler for this URL builds a fresh task that checks
     * the disk again.
     */
    @Override
    public void onSuccess(File file) {
        setStatus("");
        ApkTaskCache.removeTask(adItem);
    }

    @Override
    public void onStart() {
        setStatus("");
    }

    /**
     * A null activity falls back to the tracked top Activity, then to the app context.
     * GET_UNINSTALLED_PACKAGES also matches packages removed but with data kept, and
     * NameNotFoundException means not installed.
     */
    public boolean isPackageInstalled(Activity activity, String packageName) {
        if (activity == null) {
            activity = ActivityTracker.getInstance().getTopActivity();
        }
        boolean installed = false;
        try {
            installed = (activity != null ? activity : AppConfig.context).getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null;
        } catch (PackageManager.NameNotFoundException e) { }
        return installed;
    }

    /**
     * Runs in the constructor, before any listener can be set, so no listener hears this first
     * status. The checks go in order: installed with a schema, then an APK on disk, then any
     * apk_url.
     */
    public final void checkActionState() {
        if (!TextUtils.isEmpty(adItem.adAction.package_name) &&
                this.isPackageInstalled(null, adItem.adAction.package_name) &&
                !TextUtils.isEmpty(adItem.adAction.schema)) {
            setStatus("");
        } else {
            if (!TextUtils.isEmpty(adItem.adAction.apk_url) && getDownloadTask().isApkDownloaded()) {
                setStatus("");
            } else if (!TextUtils.isEmpty(adItem.adAction.apk_url)) {
                setStatus("");
            }
        }
    }
}
