/*
 * Runs the same reflective flow as OAIDSDKHelper, changing only the listener interface's package.
 * It skips the InitEntry step and needs both the helper class and this listener on the class path.
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;

import sdk.oaid.OaidManager;

/**
 * Asks the industry OAID SDK, of the generation from 1.0.25 on, for the ids by reflection, when
 * the app ships that SDK.
 */
public class OAIDSDKHelper25 {
    private static final String LISTENER_CLASS = "com.bun.miitmdid.interfaces.IIdentifierListener";

    /** True when this generation's SDK classes are on the class path. */
    public static boolean isAvailable() {
        return OAIDSDKHelper.hasClasses(OAIDSDKHelper.HELPER_CLASS, LISTENER_CLASS);
    }

    /** Starts the SDK; the callback gets the ids once the SDK reports a non-empty OAID. */
    public static void requestIds(Context context, OaidManager.OaidCallback callback) {
        OAIDSDKHelper.initSdk(context, LISTENER_CLASS, callback);
    }
}
