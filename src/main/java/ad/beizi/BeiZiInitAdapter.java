/*
 * Adds nothing to AdContextHolder; it only passes the context and config entry through its
 * constructor.
 */
package ad.beizi;

import android.content.Context;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

/**
 * Starter of the "beizi" platform. The program holds no SDK for it, so there is nothing to start and init() reports it unavailable.
 */
public class BeiZiInitAdapter extends AdContextHolder {

    public BeiZiInitAdapter(Context context, JSONObject adData) {
        super(context, adData);
    }
}
