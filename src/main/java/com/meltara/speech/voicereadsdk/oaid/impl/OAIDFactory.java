package com.meltara.speech.voicereadsdk.oaid.impl;

import android.content.Context;

import com.meltara.speech.voicereadsdk.oaid.IGetter;

/**
 * Picks the device maker's OAID provider. The program ships no maker's provider, so every query answers
 * that the OAID is not supported on this device.
 */
public class OAIDFactory {

    public static OAIDFactory create(Context context) {
        return new OAIDFactory();
    }

    public void doGet(IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
