/*
 * Computes this app's identity before binding: the package name and a lower-case hex SHA-1 of the
 * first signing certificate. Both go, with the id type, as three string arguments after the
 * interface token in FIRST_CALL_TRANSACTION through IdServiceBinder. A failure anywhere, including
 * the signature lookup, gives "".
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.security.MessageDigest;

/**
 * Asks the vendor's open id service for the OAID over its Binder, naming this package and the
 * SHA-1 of its signing certificate as the service requires.
 */
public class OppoDeviceIDHelper {
    private static final String SERVICE_ACTION = "action.com.heytap.openid.OPEN_ID_SERVICE";
    private static final String SERVICE_PACKAGE = "com.heytap.openid";
    private static final String SERVICE_CLASS = "com.heytap.openid.IdentifyService";
    private static final String DESCRIPTOR = "com.heytap.openid.IOpenID";
    private static final int TRANSACTION_GET_SER_ID = IBinder.FIRST_CALL_TRANSACTION;
    /** The id type that stands for the OAID. */
    private static final String TYPE_OAID = "OUID";

    private final Context context;

    public OppoDeviceIDHelper(Context context) {
        this.context = context;
    }

    /** Returns the OAID, or "" when the service is missing, refuses or does not answer. */
    public String getOaid() {
        try {
            String packageName = context.getPackageName();
            // Computed before binding, so a failed certificate lookup returns "" without touching
            // the service.
            String sign = signatureSha1(packageName);
            Intent intent = new Intent(SERVICE_ACTION).setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
            // The three strings are written in this order, package, signature, type, after the
            // interface token.
            return IdServiceBinder.readString(context, intent, DESCRIPTOR, TRANSACTION_GET_SER_ID,
                    packageName, sign, TYPE_OAID);
        } catch (Throwable e) {
            return "";
        }
    }

    /** Lower-case hex SHA-1 of the package's first signing certificate. */
    @SuppressWarnings("deprecation")
    private String signatureSha1(String packageName) throws Exception {
        PackageInfo info = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        // Only signatures[0] is hashed, even for an app with several signers.
        byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes exactly two hex digits. 0x0A gives 0x10A, "10a", then "0a"; -1
            // gives 0xFF | 0x100 = 0x1FF, "1ff", then "ff". A 20-byte digest gives 40 characters.
            hex.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
        }
        return hex.toString();
    }
}
