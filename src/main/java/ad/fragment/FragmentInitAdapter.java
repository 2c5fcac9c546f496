/*
 * Only hands the context and the platform's config JSON to AdContextHolder and overrides nothing,
 * so all of its behaviour, init() included, comes from that base.
 */
package ad.fragment;

import android.content.Context;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

/**
 * Starter of the "BMH" content platform. The program holds no SDK for it, so there is nothing to start and init() reports it unavailable.
 */
public class FragmentInitAdapter extends AdContextHolder {

    public FragmentInitAdapter(Context context, JSONObject adData) {
        super(context, adData);
    }
}
