/*
 * Reports whether the SDK can be used, and initialises it as a side effect: isAvailable needs
 * adData and a context, reads appId, and on success calls SdkInitializer.init with the application
 * context.
 */
package app.ads.sjm.feed;

import android.content.Context;

import ad.adapter.AdContextHolder;
import ads.sdk.SdkInitializer;

import org.json.JSONObject;

/**
 * @describe : 初始化科大讯飞SDK
 */

public class SjmXFlySdkInitAdapter extends AdContextHolder {

    public SjmXFlySdkInitAdapter(Context context, JSONObject adData) {
        super(context, adData);
    }

    @Override
    public boolean isAvailable() {

        if (adData == null || getContext() == null) {
            return false;
        }
        try {

            // getString throws when the key is absent, and the catch turns that into false; init
            // runs only after an id has been read.
            String objAppId = adData.getString("appId");
            if (objAppId == null) {
                return false;
            }
            String s = "SjmXFlySdkInitAdapter.objAppId=" + objAppId;
            SdkInitializer.init(getContext().getApplicationContext());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
