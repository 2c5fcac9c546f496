/*
 * Loads the system's id provider class by name, creates it with its no-argument constructor and
 * invokes its public getOAID(Context). On ROMs without that class, Class.forName throws and the
 * catch returns "".
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Asks the vendor's system id provider class for the OAID by reflection.
 */
public class MiDeviceIDHelper {
    private static final String PROVIDER_CLASS = "com.android.id.impl.IdProviderImpl";

    private final Context context;

    public MiDeviceIDHelper(Context context) {
        this.context = context;
    }

    /** Returns the OAID, or "" when the system class is missing or the call fails. */
    @SuppressLint("PrivateApi")
    public String getOaid() {
        try {
            Class<?> providerClass = Class.forName(PROVIDER_CLASS);
            Object provider = providerClass.newInstance();
            Method method = providerClass.getMethod("getOAID", Context.class);
            Object oaid = method.invoke(provider, context);
            // A result that is not a String is turned into text with toString; null becomes "".
            return oaid == null ? "" : oaid.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
