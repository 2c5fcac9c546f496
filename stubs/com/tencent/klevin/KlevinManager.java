// Stand-in for the Klevin ad SDK (an ad service): starts on the main looper; an empty app id fails.
package com.tencent.klevin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.klevin.listener.InitializationListener;

public class KlevinManager {
    /** The application context of a started SDK; its ads' views are made in it. */
    public static Context context;

    public static void init(Context context, final KlevinConfig klevinConfig, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (klevinConfig.appId == null || klevinConfig.appId.isEmpty()) {
                    listener.onError(-1, "empty app id");
                    return;
                }
                KlevinManager.context = context.getApplicationContext();
                listener.onSuccess();
            }
        });
    }
}
