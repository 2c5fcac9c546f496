/*
 * Derives identifiers for the device. getDeviceId prefers the IMEI below API 29 and otherwise uses
 * the oaId cached in LocalStore. getSerialNumber walks a chain of sources: SIM serial, build
 * serial, an installation file, then fallbacks, stopping at the first usable value. getUuid keeps
 * a random id in its own preferences file.
 */
package app.sdk.config.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.sdk.config.LocalStore;
import app.sdk.util.DeviceInfoManager;

public class DeviceIdGenerator {
    public static String prefsName = "SJM_CONFIG_UUID";
    public static String uuidKey = "SJM_UUID_VALUE";

    /**
     * Below API 29 an empty IMEI falls back to the oaId; from 29 on only the oaId is used, and an
     * empty result means nothing is cached under that key.
     */
    public static synchronized String getDeviceId(Context context) {
        if (android.os.Build.VERSION.SDK_INT < 29) {
            String imei = getImei(context);
            if (TextUtils.isEmpty(imei)) {
                return getOaId(context);
            }
            return imei;
        }
        return getOaId(context);
    }

    /**
     * Returns the stored id, or creates a new one as a 32-character lowercase hex UUID without
     * dashes. The new id is saved asynchronously with apply() and is returned even if saving
     * fails.
     */
    public static String getUuid(Context context) {
        String str = "";
        android.content.SharedPreferences prefs = null;
        try {
            prefs = context.getSharedPreferences(prefsName, 0);
            String existing = prefs.getString(uuidKey, "");
            str = existing;
        } catch (Exception ignored) {
        }
        if (str.length() > 0) {
            return str;
        }
        String fresh = java.util.UUID.randomUUID().toString();
        fresh = fresh.replace("-", "").toLowerCase();
        if (prefs != null) {
            try {
                prefs.edit().putString(uuidKey, fresh).apply();
            } catch (Exception ignored) {
            }
        }
        return fresh;
    }

    public static String getImei(Context context) {
        try {
            // A cached value short-circuits every lookup below.
            String cached = LocalStore.getInstance(context).getString("imei");
            if (!TextUtils.isEmpty(cached)) {
                return cached;
            }

            String result = "";
            DeviceInfoManager mgr = DeviceInfoManager.getInstance();
            DeviceInfoManager.DeviceInfo info = mgr.getDeviceInfo();
            if (info.isTelephonyEnabled()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
                int permResult = ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE");
                // Without READ_PHONE_STATE nothing is cached, so the lookup runs again on the next
                // call.
                if (permResult != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                result = tm.getDeviceId();
            } else {
                result = info.getDeviceIdValue();
                if (TextUtils.isEmpty(result)) {
                    String[] alt = info.getDeviceIdList();
                    if (alt != null && alt.length > 0) {
                        result = alt[0];
                    }
                }
            }

            // Whatever was found is cached, even an empty value; the isEmpty check above treats
            // that as a miss.
            LocalStore.getInstance(context).putString("imei", result);
            return result;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static synchronized String getSerialNumber(Context context) {
        DeviceInfoManager mgr = DeviceInfoManager.getInstance();
        DeviceInfoManager.DeviceInfo info = mgr.getDeviceInfo();

        String result = "";
        try {
            if (info.isTelephonyEnabled()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
                if (tm != null) {
                    int perm = context.checkPermission("android.permission.READ_PHONE_STATE", Process.myPid(), Process.myUid());
                    if (perm == PackageManager.PERMISSION_GRANTED) {
                        result = tm.getSimSerialNumber();
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        try {
            // Each step runs only while the result is still null, empty or the literal "unknown",
            // so the first usable source wins.
            if (result == null || result.equals("") || result.equals("unknown")) {
                result = android.os.Build.SERIAL;
                info.isTelephonyEnabled();
            }
            if (result == null || result.equals("") || result.equals("unknown")) {
                // May throw RuntimeException on file errors; the outer catch turns that into an
                // empty string.
                result = InstallationId.getInstallationId(context);
            }
            if (result == null || result.equals("") || result.equals("unknown")) {
                if (info.isTelephonyEnabled()) {
                    result = "android_id";
                } else {
                    result = info.getSerialFallback();
                }
            }
            if (result == null || result.equals("") || result.equals("unknown")) {
                // The last resort reuses getDeviceId, so this method can end up returning the IMEI
                // or the oaId.
                result = getDeviceId(context);
            }
            return result;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Only reads the cache; nothing in this class writes the oaId key.
     */
    public static String getOaId(Context context) {
        String cached = LocalStore.getInstance(context).getString("oaId");
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        return "";
    }
}
