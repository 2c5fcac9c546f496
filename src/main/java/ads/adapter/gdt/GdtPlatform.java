/*
 * An availability check that also starts the SDK: with a config entry and a context present it
 * initializes GDT with the entry's app id and reports true. Any exception reports false, including
 * the JSONException that getString throws when "appId" is absent.
 */
package ads.adapter.gdt;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

/**
 * Starts the GDT SDK ("gdt" and "GDT2" platforms) with the "appId" of its config entry; without it
 * the platform is not available.
 */
public class GdtPlatform extends AdContextHolder {

    public GdtPlatform(Context context, JSONObject adData) {
        super(context, adData);
    }

    @Override
    public boolean isAvailable() {
        if (adData == null || getContext() == null) {
            return false;
        }
        try {
            GDTAdSdk.init(getContext(), adData.getString("appId"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
