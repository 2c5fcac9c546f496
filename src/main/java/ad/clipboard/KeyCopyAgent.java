/*
 * Passes the context and config entry to AdContextHolder and overrides nothing, so the inherited
 * false result stands.
 */
package ad.clipboard;

import android.content.Context;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

/**
 * Starter of the "noneapi" platform, which has no SDK to start: init() reports nothing started.
 */
public class KeyCopyAgent extends AdContextHolder {

    public KeyCopyAgent(Context context, JSONObject adData) {
        super(context, adData);
    }
}
