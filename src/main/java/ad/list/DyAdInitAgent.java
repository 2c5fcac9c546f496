/*
 * Passes the context and config JSON to AdContextHolder and overrides nothing, so init() and
 * everything else behave as that base defines.
 */
package ad.list;

import android.content.Context;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

/**
 * Starter of the "dw" list platform. Its placements run on the program's own list agents (AdListAgent), which need no start, so init() reports nothing started.
 */
public class DyAdInitAgent extends AdContextHolder {

    public DyAdInitAgent(Context context, JSONObject adData) {
        super(context, adData);
    }
}
