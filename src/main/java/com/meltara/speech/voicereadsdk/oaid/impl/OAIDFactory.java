/*
 * Reads the OAID once from OaidManager through the application context, and answers the getter on
 * the calling thread before doGet returns. Exactly one callback fires for each call.
 */
package com.meltara.speech.voicereadsdk.oaid.impl;

import android.content.Context;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.oaid.IGetter;

import sdk.oaid.OaidManager;

/**
 * Asks the program's OAID lookup (OaidManager with the device makers' helpers) for the OAID. The
 * lookup runs in the background, so the first query may answer that no OAID is known yet.
 */
public class OAIDFactory {
    public final Context context;

    public OAIDFactory(Context context) {
        this.context = context;
    }

    public static OAIDFactory create(Context context) {
        return new OAIDFactory(context);
    }

    public void doGet(IGetter getter) {
        String oaid = OaidManager.getOaid(context.getApplicationContext());
        // TextUtils.isEmpty treats both null and "" as no id, so either one leads to the error
        // callback.
        if (TextUtils.isEmpty(oaid)) {
            getter.onOAIDGetError(new IllegalStateException("no OAID known on this device"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
