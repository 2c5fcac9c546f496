/*
 * Checks that the init data holds an "appId" and, if so, configures the SDK with it as part of the
 * availability check.
 */
package app.ads.oneway;

import android.content.Context;

import ad.adapter.AdContextHolder;

import mobi.oneway.export.Ad.OnewaySdk;

import org.json.JSONObject;

/**
 * 初始化
 */
public class OnewayInitializer extends AdContextHolder {

    public OnewayInitializer(Context context, JSONObject data) {
        super(context, data);
    }

    @Override
    public boolean isAvailable() {
        // Missing data or a missing context means unavailable; getString throws when "appId" is
        // absent, and the catch turns that into false.
        if (adData == null || getContext() == null) return false;
        try {
            String objAppId = adData.getString("appId");
            if (objAppId == null) return false;
            String message = "init.oneway.objAppId=" + objAppId;
            OnewaySdk.configure(getContext(), objAppId);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
