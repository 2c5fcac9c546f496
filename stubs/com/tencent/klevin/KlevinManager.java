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

    /** The activity in front; one that resumed before the start is found among the process's running activities. */
    public static Activity getTopActivity() {
        if (topActivity == null) {
            try {
                Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
                java.lang.reflect.Field activities = thread.getClass().getDeclaredField("mActivities");
                activities.setAccessible(true);
                for (Object record : ((java.util.Map<?, ?>) activities.get(thread)).values()) {
                    java.lang.reflect.Field paused = record.getClass().getDeclaredField("paused");
                    java.lang.reflect.Field activity = record.getClass().getDeclaredField("activity");
                    paused.setAccessible(true);
                    activity.setAccessible(true);
                    if (!paused.getBoolean(record)) {
                        topActivity = (Activity) activity.get(record);
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return topActivity;
    }
}
