// Stand-in for the CSJ (Pangle) ad SDK (an ad service): makes the ad loaders once the SDK is started.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public Context getContext() {
                return context;
            }
        };
    }
}
