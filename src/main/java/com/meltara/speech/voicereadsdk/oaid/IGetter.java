/*
 * Receives either the device's OAID or the error from the lookup.
 */
package com.meltara.speech.voicereadsdk.oaid;

/**
 * Answer of an OAID query.
 */
public interface IGetter {

    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
