// Stand-in for the Sigmob ad SDK (an ad service): the SDK's entry, started once with its options.
package com.sigmob.windad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class WindAds {
    private static WindAds sharedAds;
    /** The activity in front, which the full-screen ads cover when they show. */
    private Activity resumed;
    private Context watched;

    public static synchronized WindAds sharedAds() {
        if (sharedAds == null) {
            sharedAds = new WindAds();
        }
        return sharedAds;
    }

    /**
     * The choice is ignored here, unlike the Sigmob SDK, which keeps it to decide whether its ads
     * may be personalised.
     */
    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (context instanceof Activity) {
            resumed = (Activity) context;
        }
        Context app = context.getApplicationContext();
        if (app != watched && app instanceof Application) {
            watched = app;
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity activity) {
                    resumed = activity;
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityDestroyed(Activity activity) {
                    if (resumed == activity) {
                        resumed = null;
                    }
                }

                public void onActivityCreated(Activity activity, Bundle state) {
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                }
            });
        }
        return options.appId != null && !options.appId.isEmpty();
    }

    /** The activity in front; one that resumed before the start is found among the process's running activities. */
    public Activity getResumedActivity() {
        if (resumed == null) {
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
                        resumed = (Activity) activity.get(record);
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return resumed;
    }
}
