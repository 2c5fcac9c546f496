/*
 * Works in two steps against one system package. It first starts a service, passing this package's
 * name as an extra. It then binds a second service in the same package with the same extra,
 * reading FIRST_CALL_TRANSACTION + 3 with no arguments through IdServiceBinder. Only the bind
 * decides the result; a missing package or a timeout gives "".
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Asks the system's supplementary id service, shipped on these ROMs, for the OAID: starts it for
 * this package, then reads the id over its Binder.
 */
public class ZTEDeviceIDHelper {
    private static final String SERVICE_PACKAGE = "com.mdid.msa";
    private static final String START_ACTION = "com.bun.msa.action.start.service";
    private static final String START_CLASS = "com.mdid.msa.service.MsaKlService";
    private static final String BIND_ACTION = "com.bun.msa.action.bindto.service";
    private static final String BIND_CLASS = "com.mdid.msa.service.MsaIdService";
    private static final String EXTRA_PACKAGE = "com.bun.msa.param.pkgname";
    private static final String DESCRIPTOR = "com.bun.lib.MsaIdInterface";
    /** The interface lists isSupported, isDataArrived and getUDID before getOAID. */
    private static final int TRANSACTION_GET_OAID = IBinder.FIRST_CALL_TRANSACTION + 3;

    private final Context context;

    public ZTEDeviceIDHelper(Context context) {
        this.context = context;
    }

    /** Returns the OAID, or "" when the service is missing or does not answer. */
    public String getOaid() {
        try {
            Intent start = new Intent(START_ACTION).setClassName(SERVICE_PACKAGE, START_CLASS);
            start.putExtra(EXTRA_PACKAGE, context.getPackageName());
            // Fire and forget: the result is not checked, and binding follows at once without
            // waiting for the start.
            context.startService(start);
        } catch (Throwable ignored) {
            // The service may refuse a background start; binding below still works where it runs.
        }
        Intent bind = new Intent(BIND_ACTION).setClassName(SERVICE_PACKAGE, BIND_CLASS);
        bind.putExtra(EXTRA_PACKAGE, context.getPackageName());
        // Action plus explicit component, so only that one class can take the bind.
        return IdServiceBinder.readString(context, bind, DESCRIPTOR, TRANSACTION_GET_OAID);
    }
}
