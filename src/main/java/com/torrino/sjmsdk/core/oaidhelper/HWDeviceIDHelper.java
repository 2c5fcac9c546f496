/*
 * Tries a cheap read first: a global system setting. Only when that is null or empty does it bind
 * the vendor service through IdServiceBinder, sending FIRST_CALL_TRANSACTION with no arguments.
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Asks the vendor's mobile services for the OAID: the global setting they publish it in, else
 * their open-device-id service over its Binder.
 */
public class HWDeviceIDHelper {
    private static final String SETTING_OAID = "pps_oaid";
    private static final String SERVICE_ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";
    private static final String SERVICE_PACKAGE = "com.huawei.hwid";
    private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    private static final int TRANSACTION_GET_OAID = IBinder.FIRST_CALL_TRANSACTION;

    private final Context context;

    public HWDeviceIDHelper(Context context) {
        this.context = context;
    }

    /** Returns the OAID, or "" when the device offers none. */
    public String getOaid() {
        try {
            // Settings.Global.getString gives null for a missing key, and TextUtils.isEmpty treats
            // null like "", so both cases fall through to the service.
            String oaid = Settings.Global.getString(context.getContentResolver(), SETTING_OAID);
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
            // This intent names only a package, so the system picks whichever service in that
            // package handles the action.
            Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
            return IdServiceBinder.readString(context, intent, DESCRIPTOR, TRANSACTION_GET_OAID);
        } catch (Throwable e) {
            return "";
        }
    }
}
