/*
 * Lets page script download an APK, check whether a package is installed and open other apps by
 * package name or by URL. The download waits on the storage write permission check below. Both
 * launch paths confirm the target exists before starting it: an explicit activity must be
 * exported, and a package launch needs a launch intent.
 */
package sdk.ad.js;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import sdk.ad.util.ApkDownloader;

public class JsAppBridge extends JsBridgeBase {


    public JsAppBridge() {
        callBackName = "SjmJSAppSdkCallBack";
    }


    /**
     * When permission is still missing, the request is made and the download is skipped; the page
     * must call again after the user grants it.
     */
    @JavascriptInterface
    public void downloadApk(String apkUrl, String tempName) {
        if (requestStoragePermission()) {
            ApkDownloader.download(context, apkUrl, tempName);
        }
    }

    /**
     * Returns true at once below API 23 or when the permission already equals PERMISSION_GRANTED
     * (0). Otherwise it asks for it with request code 1 and returns false.
     */
    public final boolean requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            return false;
        }
        return true;
    }


    /**
     * getPackageInfo throws NameNotFoundException for unknown packages, which is caught, leaving
     * packageInfo null and the result false.
     */
    public final boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null)
            return false;
        return true;
    }

    @JavascriptInterface
    public boolean hasInstallApk(String packageName) {
        return isAppInstalled(packageName);
    }


    /**
     * Does nothing when the package is missing. A non-empty activityName targets that activity
     * directly; otherwise the package's launch intent is used.
     */
    @JavascriptInterface
    public void wakeAppByPkgName(String packageName, String activityName) {
        if (isAppInstalled(packageName)) {
            if ((activityName != null) && (!activityName.equals(""))) {
                Intent intent = new Intent("android.intent.action.MAIN");
                ComponentName cn = new ComponentName(packageName, activityName);
                // Only activities marked exported are started; an unknown or unexported component
                // returns silently.
                if (!isExportedActivity(cn)) {
                    return;
                }
                intent.setComponent(cn);
                intent.putExtra("", "");
                context.startActivity(intent);
            } else {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }
            }
        }
    }

    /**
     * An unknown component throws NameNotFoundException, which is logged and treated as not
     * exported.
     */
    private boolean isExportedActivity(ComponentName cn) {
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(cn, 0);
            return info != null && info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null or empty URLs are ignored. Clearing the component and selector leaves resolution to the
     * URL and the BROWSABLE category.
     */
    @JavascriptInterface
    public void wakeAppBySchema(String url) {
        if ((url != null) && (!url.equals(""))) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(268435456);
            context.startActivity(intent);
        }
    }
}
