/*
 * Builds an intent that names the vendor service by action, package and class, and hands it to
 * IdServiceBinder. IdServiceBinder binds, sends one transaction with no arguments and reads back a
 * string; every failure comes out as "".
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Asks the vendor's supplementary device id service for the OAID over its Binder.
 */
public class ASUSDeviceIDHelper {
    private static final String SERVICE_ACTION = "com.asus.msa.action.ACCESS_DID";
    private static final String SERVICE_PACKAGE = "com.asus.msa.SupplementaryDID";
    private static final String SERVICE_CLASS = "com.asus.msa.SupplementaryDID.SupplementaryDIDService";
    private static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";
    /** The interface lists isSupport and getUDID before getOAID. */
    private static final int TRANSACTION_GET_OAID = IBinder.FIRST_CALL_TRANSACTION + 2;

    private final Context context;

    public ASUSDeviceIDHelper(Context context) {
        this.context = context;
    }

    /** Returns the OAID, or "" when the service is missing or does not answer. */
    public String getOaid() {
        // The component is explicit, so only that one class can answer. Where it is not installed
        // the bind is refused and "" comes back.
        Intent intent = new Intent(SERVICE_ACTION).setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
        return IdServiceBinder.readString(context, intent, DESCRIPTOR, TRANSACTION_GET_OAID);
    }
}
