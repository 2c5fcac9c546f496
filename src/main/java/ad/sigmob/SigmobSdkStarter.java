/*
 * Starts the Sigmob SDK from the ad config JSON. isAvailable reads appId, appKey and an optional
 * state_switch, sets personalized ads from state_switch, and starts the shared WindAds instance
 * with the held context. It returns true once startup was requested, and false when the config or
 * context is missing or a lookup throws.
 */
package ad.sigmob;

import android.content.Context;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

public class SigmobSdkStarter extends AdContextHolder {


    public SigmobSdkStarter(Context context, JSONObject adData) {
        super(context, adData);
    }

    @Override
    public boolean isAvailable() {
        if (adData == null || getContext() == null) {
            return false;
        }

        try {
            String objAppId = adData.getString("appId");
            String objAppKey = adData.getString("appKey");
            // Stays 0 when the key is absent, because the inner catch swallows the failed lookup.
            int state_switch = 0;
            try {
                state_switch = adData.getInt("state_switch");
            } catch (Throwable ignored) {

            }
            if (objAppId == null) {
                return false;
            }

            String log = "init.sig.objAppId=" + objAppId;
            WindAds  wAds = WindAds.sharedAds();
            // A state_switch of 1 turns personalized ads off; any other value, including the
            // default 0, leaves them on.
            wAds.setPersonalizedAdvertisingOn(state_switch != 1);
            wAds.startWithOptions(getContext(), new WindAdOptions(objAppId, objAppKey));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
