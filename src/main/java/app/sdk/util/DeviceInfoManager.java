/*
 * A lazily created singleton holds one DeviceInfo whose answers are constants in code. The many
 * differently named methods map each ad SDK's expected name onto a few base answers:
 * isTelephonyEnabled, canReadDeviceId, canReadAppList, canUseLocation, canUseStorage and
 * isCanUseWifiState. Changing a base answer therefore changes all of its aliases together.
 * isOaidSdkEnabled and isNetworkStateAllowed stand alone and have no aliases.
 */
package app.sdk.util;

import android.location.Location;

/**
 * Holds the device-information policy the ad SDKs ask before they read ids, the phone state or the
 * OAID SDK. Nothing in the app supplies its own values, so every read is allowed and no value is
 * handed in: the SDKs read what the device reports.
 */
public class DeviceInfoManager {
    public static DeviceInfoManager instance;
    /**
     * Created together with the manager and never replaced here, so every caller shares one policy
     * object.
     */
    public DeviceInfo deviceInfo = new DeviceInfo();

    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            instance = new DeviceInfoManager();
        }
        return instance;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Has no fields; every answer is either a constant or another method's answer.
     */
    public static class DeviceInfo {
        /** Whether the phone state (IMEI, SIM serial) may be read. */
        public boolean isTelephonyEnabled() {
            return true;
        }

        /** A device id handed in instead of reading the IMEI; null when none is. */
        public String getDeviceIdValue() {
            return null;
        }

        /**
         * Backs getImeis; null means no list of ids is handed in.
         */
        public String[] getDeviceIdList() {
            return null;
        }

        /** A serial handed in when the phone state may not be read; null when none is. */
        public String getSerialFallback() {
            return null;
        }

        /** Whether the OAID SDK may be asked for the OAID. */
        public boolean isOaidSdkEnabled() {
            return true;
        }

        /** Whether the ad SDKs may read device ids (and the OAID). */
        public boolean canReadDeviceId() {
            return true;
        }

        /** Whether the ad SDKs may read the list of installed apps. */
        public boolean canReadAppList() {
            return true;
        }

        /** Whether the ad SDKs may read the location. */
        public boolean canUseLocation() {
            return true;
        }

        /** Whether the ad SDKs may use external storage. */
        public boolean canUseStorage() {
            return true;
        }

        /** An OAID handed in when the OAID SDK may not be asked; null when none is. */
        public String getDeviceOaid() {
            return null;
        }
        // The ad SDKs' own names for the answers above.

        public boolean isPhoneStateAllowed() {
            // Both phone-state aliases follow isTelephonyEnabled.
            return isTelephonyEnabled();
        }

        public boolean isCanUsePhoneState() {
            return isTelephonyEnabled();
        }

        public boolean isAlistAllowed() {
            return canReadAppList();
        }

        /**
         * Permission to read the Android id follows the device-id answer, while getAndroidId below
         * still returns null.
         */
        public boolean isCanUseAndroidId() {
            return canReadDeviceId();
        }

        public boolean isLocationAllowed() {
            return canUseLocation();
        }

        public boolean isCanUseLocation() {
            return canUseLocation();
        }

        public boolean isWriteExternalAllowed() {
            return canUseStorage();
        }

        public boolean isCanUseWriteExternal() {
            return canUseStorage();
        }

        /** Whether the ad SDKs may read the Wi-Fi state. */
        public boolean isCanUseWifiState() {
            // A separate constant, not tied to canReadDeviceId; isWifiStateAllowed is its alias.
            return true;
        }

        public boolean isWifiStateAllowed() {
            return isCanUseWifiState();
        }

        /** Values handed in instead of the SDKs reading them; null: the SDK reads the device. */
        public String getImei() {
            // Follows getDeviceIdValue, so a value handed in there would reach both names.
            return getDeviceIdValue();
        }

        public String getOaid() {
            return getDeviceOaid();
        }

        /**
         * Unlike getImei and getOaid, these three getters have no base method and return null
         * directly.
         */
        public String getAndroidId() {
            return null;
        }

        public String getMacAddress() {
            return null;
        }

        public Location getLocation() {
            return null;
        }

        // The Kuaishou SDK's names.

        public boolean isOaidAllowed() {
            // The OAID and MAC permissions both follow canReadDeviceId, not isOaidSdkEnabled, so
            // the two OAID answers can differ if one of those base methods changes.
            return canReadDeviceId();
        }

        public boolean isMacAddressAllowed() {
            return canReadDeviceId();
        }

        /** Whether the ad SDKs may read the network state. */
        public boolean isNetworkStateAllowed() {
            return true;
        }

        public boolean isInstalledPackagesAllowed() {
            return canReadAppList();
        }

        public boolean isStoragePermissionAllowed() {
            return canUseStorage();
        }

        /**
         * Follows getDeviceIdList.
         */
        public String[] getImeis() {
            return getDeviceIdList();
        }

        /**
         * Returns null even though isInstalledPackagesAllowed returns true.
         */
        public java.util.List<String> getInstalledPackages() {
            return null;
        }
    }
}
