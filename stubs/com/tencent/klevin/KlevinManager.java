// Stand-in for the Klevin ad SDK (an ad service): starts on the main looper; an empty app id fails.
package com.tencent.klevin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.klevin.listener.InitializationListener;

public class KlevinManager {
    /** The application context of a started SDK; its ads' views are made in it. */
    public static Context context;
    /** The activity in front, where full-screen ads show. */
    public static Activity topActivity;
    private static Application tracked;

    public static void init(Context context, final KlevinConfig klevinConfig, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (klevinConfig.appId == null || klevinConfig.appId.isEmpty()) {
                    listener.onError(-1, "empty app id");
                    return;
                }
                KlevinManager.context = context.getApplicationContext();
                if (context instanceof Activity) {
                    topActivity = (Activity) context;
                }
                track(KlevinManager.context);
                listener.onSuccess();
            }
        });
    }

    private static void track(Context app) {
        if (!(app instanceof Application) || app == tracked) {
            return;
        }
        tracked = (Application) app;
        tracked.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }
}
