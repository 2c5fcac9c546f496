/*
 * Checks the ad data held by the parent: it reads "appId" only when both the data and a context
 * exist, swallows any exception from that read, and returns false either way.
 */
package ads.adapter.base;

import android.content.Context;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

public class ConfigAdapter extends AdContextHolder {

    public ConfigAdapter(Context context, JSONObject adData) {
        super(context, adData);
    }

    @Override
    public boolean isAvailable() {
        if (adData != null && getContext() != null) {
            try {
                adData.getString("appId");
            } catch (Throwable throwable) {
            }
        }
        return false;
    }
}
