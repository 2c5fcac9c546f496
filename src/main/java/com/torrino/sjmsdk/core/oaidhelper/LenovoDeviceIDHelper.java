/*
 * Names the vendor service by package and class, with no action, and reads the OAID through
 * IdServiceBinder. It sends FIRST_CALL_TRANSACTION with no arguments; a missing service, refused
 * bind or timeout gives "".
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Asks the vendor's device id service for the OAID over its Binder.
 */
public class LenovoDeviceIDHelper {
    private static final String SERVICE_PACKAGE = "com.zui.deviceidservice";
    private static final String SERVICE_CLASS = "com.zui.deviceidservice.DeviceidService";
    private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
    private static final int TRANSACTION_GET_OAID = IBinder.FIRST_CALL_TRANSACTION;

    private final Context context;

    public LenovoDeviceIDHelper(Context context) {
        this.context = context;
    }

    /** Returns the OAID, or "" when the service is missing or does not answer. */
    public String getOaid() {
        // The component is explicit, so nothing but that class can take the bind.
        Intent intent = new Intent().setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
        return IdServiceBinder.readString(context, intent, DESCRIPTOR, TRANSACTION_GET_OAID);
    }
}
