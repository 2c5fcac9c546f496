/*
 * Only forwards its constructor arguments to AdContextHolder; with no overrides, init() keeps the
 * inherited false result.
 */
package ad.clipboard;

import android.content.Context;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

/**
 * Starter of the "nonesdk" platform, which has no SDK to start: init() reports nothing started.
 */
public class PassiveAgent extends AdContextHolder {

    public PassiveAgent(Context context, JSONObject adData) {
        super(context, adData);
    }
}
