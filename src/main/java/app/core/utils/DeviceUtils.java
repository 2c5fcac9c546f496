/*
 * Static getters that collect device identifiers and the versions of two installed packages, each
 * turning a missing value or a failure into an empty string. Phone ids first ask DeviceInfoManager
 * whether telephony is enabled, then check READ_PHONE_STATE before calling TelephonyManager. The
 * private helpers hold the shared permission check, the service lookup and the package version
 * lookup.
 */
package app.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.sdk.util.DeviceInfoManager;
import sdk.oaid.OaidManager;

/**
 * Device ids sent in DSP ad requests. Phone-state ids follow the DeviceInfoManager policy and need
 * the READ_PHONE_STATE permission; the OAID comes from OaidManager.
 */
public class DeviceUtils {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null here; it is mapped to an empty string.
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        DeviceInfoManager.DeviceInfo info = DeviceInfoManager.getInstance().getDeviceInfo();
        // When telephony is disabled, the id comes from the device info's stored value instead of
        // the system.
        if (!info.isTelephonyEnabled()) {
            return info.getDeviceIdValue() == null ? "" : info.getDeviceIdValue();
        }
        // Any Throwable from the telephony calls, such as a SecurityException, is swallowed and
        // gives an empty string.
        try {
            if (canReadPhoneState(context)) {
                String imei = telephony(context).getImei();
                return imei == null ? "" : imei;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        // Unlike getImei, there is no stored value to fall back on when telephony is disabled, so
        // the result is empty.
        if (!DeviceInfoManager.getInstance().getDeviceInfo().isTelephonyEnabled()) {
            return "";
        }
        try {
            if (canReadPhoneState(context)) {
                String imsi = telephony(context).getSubscriberId();
                return imsi == null ? "" : imsi;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getOaid(Context context) {
        return OaidManager.getOaid(context);
    }

    /** Version of the app store that installed this app; "" when none did. */
    public static String getAppStoreVersion(Context context) {
        try {
            String store = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // No installer package name gives an empty string; otherwise the installer's own
            // versionCode is looked up.
            return TextUtils.isEmpty(store) ? "" : versionOf(context, store);
        } catch (Throwable e) {
            return "";
        }
    }

    /** Version of Huawei Mobile Services; "" when it is not installed. */
    public static String getHmsCoreVersion(Context context) {
        // Looks up a fixed package name through versionOf.
        return versionOf(context, "com.huawei.hwid");
    }

    private static String versionOf(Context context, String packageName) {
        try {
            // Uses the int versionCode, not versionName, written as a decimal string.
            return String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static boolean canReadPhoneState(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
