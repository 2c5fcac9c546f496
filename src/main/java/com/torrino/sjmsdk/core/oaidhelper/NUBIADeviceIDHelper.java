/*
 * Acquires a client for the vendor identity provider and makes a provider call named getOAID. The
 * returned Bundle signals success with code 0 and carries the id under "id". Any other code, a
 * missing provider or an exception gives "".
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asks the vendor's identity content provider for the OAID through a provider call.
 */
public class NUBIADeviceIDHelper {
    private static final Uri IDENTITY_URI = Uri.parse("content://cn.nubia.identity/identity");

    private final Context context;

    public NUBIADeviceIDHelper(Context context) {
        this.context = context;
    }

    /** Returns the OAID, or "" when the provider is missing or reports a failure. */
    public String getOaid() {
        ContentProviderClient client = null;
        try {
            client = context.getContentResolver().acquireContentProviderClient(IDENTITY_URI);
            if (client == null) {
                return "";
            }
            Bundle result = client.call("getOAID", null, null);
            // A missing "code" reads as -1, so an answer without it counts as a failure.
            if (result != null && result.getInt("code", -1) == 0) {
                String oaid = result.getString("id");
                return oaid == null ? "" : oaid;
            }
        } catch (Throwable ignored) {
        } finally {
            if (client != null) {
                // Released on every path, so the provider connection is never held after the call.
                client.release();
            }
        }
        return "";
    }
}
