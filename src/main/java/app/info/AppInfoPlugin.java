/*
 * Answers a Flutter method channel with device and app queries and a few actions. The queries
 * cover installed packages, screen density, the last known location, a derived device ID, a market
 * app version, receive-rate samples and native marks. The actions open a deep link, show an
 * uninstall prompt or crash on purpose. onAttachedToEngine stores the application context and
 * reads any saved crash trace into stackTrace. Most queries use the Activity from ActivityHolder,
 * so they depend on an activity having been attached. lastRxKb, lastSampleTime and tcpSpeed carry
 * state from one getTcpSpeed call to the next.
 */
package app.info;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zalsario.guoguo.NativeCall;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class AppInfoPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public Context context;
    /**
     * Text of the saved crash file, with each line followed by a newline. It stays null when the
     * file is missing or unreadable.
     */
    public String stackTrace;
    /**
     * Set from the Dart side through setVersion. It becomes null if the call carries no "version"
     * argument.
     */
    public static String versionName = "";

    /**
     * Holds the previous sample for sampleTcpSpeed. Both values start at zero, so the first call
     * measures its delta against epoch time zero.
     */
    public long lastRxKb = 0, lastSampleTime = 0;
    /**
     * Smoothed receive rate in bytes per second, updated by each sampleTcpSpeed call.
     */
    public long tcpSpeed = 0;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        context = flutterPluginBinding.getApplicationContext();
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "www.maoyuncloud.com/appinfo");
        channel.setMethodCallHandler(this);
        // Runs once per attach. A crash file written later is not seen until the next attach.
        loadStackTrace();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        // Each branch replies exactly once, and any unknown method name gets notImplemented.
        switch (call.method) {
            case "uninstallApp": {
                String packageName = call.argument("packageName");
                uninstallApp(packageName);
                // The reply is sent as soon as startActivity returns, not when the uninstall
                // finishes.
                result.success(null);
                break;
            }
            case "getScreenDensity":
                result.success(getScreenDensity());
                break;
            case "appList":
                result.success(listInstalledPackages());
                break;
            case "checkAppExist":
                String packageName2 = call.argument("packageName");
                String appName = call.argument("appName");
                result.success(hasAppWithName(packageName2, appName));
                break;
            case "checkAppExistNoName":
                String packageName3 = call.argument("packageName");

                result.success(isPackageInstalled(packageName3));
                break;
            case "crash":
                // Only a Boolean true crashes; a missing or other value just replies null. The
                // crash is posted to the main thread, so this reply is sent before the runnable
                // throws.
                if (Boolean.TRUE.equals(call.argument("crash"))) {
                    triggerCrash();
                }
                result.success(null);
                break;
            case "getStackTrack":
                // Returns the text cached at attach time, not a fresh read of the file.
                result.success(stackTrace);
                break;
            case "deleteCrashInfo":
                deleteCrashFile();
                result.success(null);
                break;
            case "deepLink":
                String link = call.argument("link");
                // Replies true only when startActivity did not throw.
                if (openDeepLink(link)) {
                    result.success(true);
                } else {
                    result.success(false);
                }
                break;
            case "getLocation":
                result.success(getLocation());
                break;
            case "asVer":
                result.success(getMarketVersionCode());
                break;
            case "getPseudoUniqueID":
                result.success(getPseudoUniqueID());
                break;
            case "setVersion":
                versionName = call.argument("version");
                result.success(null);
                break;
            case "getUpdateMark":
                result.success(NativeCall.getUpdateMark());
                break;
            case "getBootMark":
                result.success(NativeCall.getBootMark());
                break;
            case "getTcpSpeed":
                result.success(sampleTcpSpeed());
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }

    /**
     * Builds a digit string of "35" followed by the last digit of each of ten Build field lengths.
     * For example, a BRAND of length 6 adds "6" and one of length 12 adds "2". The UUID takes that
     * string's hashCode as its high bits and the serial's hashCode as its low bits. The result
     * stays the same across calls on the same device build.
     */
    public static String getPseudoUniqueID() {
        String devIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String serial = null;
        try {
            // The field is read by reflection. Any failure, including a null value reaching
            // toString, lands in the catch.
            serial = Build.class.getField("SERIAL").get(null).toString();

            devIDShort = new UUID(devIDShort.hashCode(), serial.hashCode())
                    .toString();
        } catch (Exception e) {
            // Fall back to a fixed value when the serial is not readable
            serial = "serial";
            devIDShort = new UUID(devIDShort.hashCode(), serial.hashCode())
                    .toString();
        }
        return devIDShort;
    }

    /**
     * Returns the attached Activity, not the stored application context, and is null until
     * ActivityHolder.attach runs.
     */
    public Context getContext() {
        return ActivityHolder.getActivity();
    }

    /**
     * Returns an empty list when no activity is attached. Otherwise it lists package names in the
     * order PackageManager returns them.
     */
    public List<String> listInstalledPackages() {
        List<String> result = new LinkedList<>();
        if (getContext() == null) {
            return result;
        }
        List<PackageInfo> infoList = getContext().getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infoList) {
            result.add(info.packageName);
        }
        return result;
    }

    // Version code of the first installed app market, in the order listed
    public String getMarketVersionCode() {
        List<String> pkgs = new LinkedList<>();
        pkgs.add("com.heytap.market");
        pkgs.add("com.oppo.market");
        pkgs.add("com.bbk.appstore");
        pkgs.add("com.xiaomi.market");
        pkgs.add("com.huawei.appmarket");
        // Returns the first non-null match with versionCode as a decimal string, and "unknown"
        // when none of the packages is found.
        for (String pkg : pkgs) {
            PackageInfo info = getPackageInfo2(getContext(), pkg);
            if (info != null) {
                return info.versionCode + "";
            }
        }
        return "unknown";
    }

    /**
     * Returns null on any exception, including a package that is not found, so callers test the
     * result for null.
     */
    public static PackageInfo getPackageInfo2(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(pkgName, 16384);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Returns true only when a package with exactly this name exists and its label equals app
     * exactly, case-sensitively. A null packageName never matches.
     */
    public boolean hasAppWithName(String packageName, String app) {
        if (getContext() == null) {
            return false;
        }
        PackageManager packageManager = getContext().getPackageManager();
        List<PackageInfo> infoList = packageManager.getInstalledPackages(0);
        for (PackageInfo info : infoList) {
            if (info.packageName.equals(packageName)) {
                String name = info.applicationInfo.loadLabel(packageManager).toString();
                if (name.equals(app)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes the same full-list scan as hasAppWithName but compares only the package name.
     */
    public boolean isPackageInstalled(String packageName) {
        if (getContext() == null) {
            return false;
        }
        PackageManager packageManager = getContext().getPackageManager();
        List<PackageInfo> infoList = packageManager.getInstalledPackages(0);
        for (PackageInfo info : infoList) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void throwCrash() {
        throw new RuntimeException("This is a crash");
    }

    public void triggerCrash() {
        // Posting to the main looper makes the exception escape on the main thread rather than
        // inside the channel call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(CrashRunnable.INSTANCE);
    }

    /**
     * The intent carries only the URI and NEW_TASK, so the system picks the target by URI alone.
     * Any exception from startActivity, including a missing attached activity, yields false.
     */
    public boolean openDeepLink(String link) {
        boolean success = true;
        Intent intent = new Intent();
        intent.setData(Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Removes the file from the app's private files directory. The cached stackTrace is not
     * cleared, so getStackTrack still returns the old text until the next attach.
     */
    public void deleteCrashFile() {
        try {
            context.deleteFile("stack.trace");
        } catch (Exception e) {

        }
    }

    /**
     * Always returns two values, longitude first and then latitude. It falls back to 0.0, 0.0 when
     * no provider is enabled, neither permission is granted or there is no last fix. GPS is
     * preferred over network when both are enabled. An attached activity is required.
     */
    public List<Double> getLocation() {
        List<Double> list = new LinkedList<>();
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String locationProvider = null;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }
        if (locationProvider != null) {
            // Either the fine or the coarse permission is enough to read a location.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(0.0);
                list.add(0.0);
                return list;
            }
            // Uses the provider's cached fix and makes no fresh request, so the value may be old.
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location == null) {
                list.add(0.0);
                list.add(0.0);
                return list;
            }
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            list.add(longitude);
            list.add(latitude);
            return list;
        }

        list.add(0.0);
        list.add(0.0);
        return list;
    }

    @SuppressWarnings("deprecation")
    public int getScreenDensity() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * Returns 0 without an activity. When the per-UID count is supported, the device-wide total is
     * used, in whole kilobytes. For example, 2048 KB more over 500 ms gives 2048*1000/500 = 4096
     * KB/s. Starting from tcpSpeed 0, that becomes 4096*1024*0.3 = 1258291 bytes/s.
     */
    public long sampleTcpSpeed() {
        if (getContext() == null) {
            return 0;
        }
        long rx = android.net.TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid);
        if (rx == TrafficStats.UNSUPPORTED) {
            rx = 0;
        } else {
            rx = TrafficStats.getTotalRxBytes() / 1024;
        }
        long now = System.currentTimeMillis();
        long ts = now - lastSampleTime;
        // Returns 0 when two calls land in the same millisecond, which avoids dividing by zero;
        // the stored sample is not updated then.
        if (ts == 0) {
            return ts;
        }
        long rxSpeed = ((rx - lastRxKb) * 1000 / ts);
        lastSampleTime = now;
        lastRxKb = rx;

        // Exponential smoothing of the receive rate in bytes per second
        tcpSpeed += Double.valueOf(1.0 * (rxSpeed * 1024 - tcpSpeed) * 0.3).longValue();
        return tcpSpeed;
    }

    /**
     * Joins all lines with "\n". Any IOException, such as a missing file, leaves stackTrace
     * unchanged.
     */
    public void loadStackTrace() {
        try {
            FileInputStream fis = context.openFileInput("stack.trace");
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            stackTrace = builder.toString();
        } catch (IOException ignored) {
        }
    }

    /**
     * Opens the system uninstall prompt for the package, kept out of the recents list. It requires
     * an attached activity.
     */
    public void uninstallApp(String packageName) {
        final Uri uri = Uri.fromParts("package", packageName, null);
        final Intent intent = new Intent("android.intent.action.DELETE", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getContext().startActivity(intent);
    }

}
