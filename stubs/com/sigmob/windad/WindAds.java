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

    public Activity getResumedActivity() {
        return resumed;
    }
}
