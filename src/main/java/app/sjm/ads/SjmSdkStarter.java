/*
 * Initializes SjmSdk from the config. isAvailable reads appId and calls SjmSdk.init with the
 * AdManager's app id, the fixed string "2.4.06" and that appId, unless the SDK is already
 * initialized with the same appId. It returns false when the config or context is missing or any
 * step throws.
 */
package app.sjm.ads;

import android.content.Context;

import app.ad.SjmSdk;
import ad.adapter.AdContextHolder;
import ad.config.AdManager;

import org.json.JSONObject;

public class SjmSdkStarter extends AdContextHolder {


    public SjmSdkStarter(Context context, JSONObject adData) {
        super(context, adData);
    }

    @Override
    public boolean isAvailable() {
        if (adData == null || getContext() == null) {
            return false;
        }

        try {
            String _appId = adData.getString("appId");
            if (_appId == null) {
                return false;
            }
            // Re-initializes only when the SDK is not initialized or was started with a different
            // appId, so repeated calls with the same appId skip init.
            if (!SjmSdk.isInit() || !SjmSdk.getAppId().equals(_appId)) {
                AdManager adManager = AdManager.getInstance();
                SjmSdk.init(getContext(), adManager.appId, "2.4.06", _appId);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
