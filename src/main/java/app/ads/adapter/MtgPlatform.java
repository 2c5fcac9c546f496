/*
 * Initializes the MBridge SDK from the appId, appKey and state_switch fields of the ad
 * configuration and reports whether the platform can be used. isAvailable returns true only when
 * adData and a context exist, both keys can be read, and appId is non-null.
 */
package app.ads.adapter;

import android.content.Context;
import android.util.Log;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.torrino.sjmsdk.adSdk.mtg.MBridgeSDKManager;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

import java.util.Map;

/**
 * 平台对接
 */
public class MtgPlatform extends AdContextHolder {

    public MtgPlatform(Context mContext, JSONObject adData) {
        super(mContext, adData);
    }

    /**
     * Performs a direct SDK init and also initializes through MBridgeSDKManager, both with the
     * same appId and appKey.
     */
    @Override
    public boolean isAvailable() {
        if (adData != null && getContext() != null) {
            try {
                // getString throws when a key is missing, and the outer catch turns that into a
                // false result.
                String appId = adData.getString("appId");
                String appKey = adData.getString("appKey");

                // Any failure in the direct init, including a missing state_switch, is ignored and
                // does not change the result; a state_switch of 1 turns do-not-track on, and any
                // other value turns it off.
                try {
                    int state = adData.getInt("state_switch");
                    MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                    Map<String, String> saiMap = sdk.getMBConfigurationMap(appId, appKey);
                    sdk.init(saiMap, getContext());
                    sdk.setDoNotTrackStatus(state == 1);
                } catch (Throwable ignored) {

                }


                // true is returned as soon as initialization is requested, before its callback
                // reports success or failure; the callbacks only log.
                if (appId != null) {
                    MBridgeSDKManager.getInstance().initialize(getContext(), appKey, appId, true, null, new MBridgeSDKManager.InitCallback() {
                        @Override
                        public void onSuccess(String appId, String appKey) {
                            Log.e("SDKInitStatus", "onInitSuccess");
                        }

                        @Override
                        public void onError(String msg) {
                            Log.e("SDKInitStatus", "onInitFail");
                        }
                    });
                    return true;
                }
            } catch (Exception e) {

            }
        }

        return false;
    }

}
