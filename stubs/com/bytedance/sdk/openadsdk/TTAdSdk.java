// Stand-in for the CSJ (Pangle) ad SDK (an ad service): init, then start answers on the main looper; no app id fails.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    public static Context context;
    public static TTAdConfig config;
    public static String adConfigData;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context ctx, TTAdConfig adConfig) {
        context = ctx;
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return config == null ? null : new TTAdManager();
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        adConfigData = adConfig.data;
    }

    public static void start(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config == null || config.appId == null || config.appId.isEmpty()) {
                    callback.fail(4000, "not initialised with an app id");
                } else {
                    callback.success();
                }
            }
        });
    }
}
