// Stand-in for the Mintegral ad SDK (an ad service): starts on the main looper; an empty app id or key fails.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> map, Context context) {
        init(map, context, null);
    }

    public void init(final Map<String, String> map, Context context, final SDKInitStatusListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String appId = map.get("appId");
                String appKey = map.get("appKey");
                if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
                    listener.onInitFail("empty app id or key");
                } else {
                    listener.onInitSuccess();
                }
            }
        });
    }

    /**
     * An empty body in this stub; the Mintegral SDK keeps this do-not-track choice.
     */
    public void setDoNotTrackStatus(boolean status) {
    }

    public void setUserPrivateInfoType(Context context, String type, int status) {
    }
}
