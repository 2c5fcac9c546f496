// Stand-in for the Mintegral ad SDK (an ad service): a native unit loaded with a bid token.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    /** Loads the bid's ad; without a token it fails. */
    public void bidLoad(String token) {
        if (TextUtils.isEmpty(token)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadError("bid token is empty"));
        } else {
            // The token is not used; the real SDK loads the ad that the bid won.
            load();
        }
    }
}
