/*
 * Starts the SDK once ad configuration and a context are present, and reports through isAvailable
 * whether the start call was made; any exception, including a missing appId key, makes it return
 * false.
 */
package ad.windmill;

import android.content.Context;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMLogUtil;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

public class WindmillSdkInitializer extends AdContextHolder {
    public WindmillSdkInitializer(Context context, JSONObject extra) {
        super(context, extra);
    }


    @Override
    public boolean isAvailable() {
        if (adData == null || getContext() == null)
            return false;
        try {
            String appId = adData.getString("appId");
            int stateSwitch = 0;
            try {
                // state_switch is optional; when absent or not an int it stays 0, which keeps
                // personalized ads on.
                stateSwitch = adData.getInt("state_switch");
            } catch (Throwable e) {
            }
            if (appId != null) {
                String message = "init.sig.objAppId=" + appId;
                // SDK logging is switched off before the shared instance is started.
                WMLogUtil.isEnableLog = false;
                WindMillAd windMillAd = WindMillAd.sharedAds();
                // state_switch == 1 turns personalized advertising off
                windMillAd.setPersonalizedAdvertisingOn(stateSwitch != 1);
                windMillAd.startWithAppId(getContext(), appId);

                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }
}
