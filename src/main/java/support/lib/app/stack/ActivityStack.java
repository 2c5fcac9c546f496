/*
 * Keeps a weak reference to the front activity in static state. track sets it from its argument
 * and, on the first call only, registers lifecycle callbacks on that activity's application. Those
 * callbacks update the reference on every resume and clear it when that activity is destroyed;
 * remove clears it by hand. Until track is first called, getTopActivity returns null.
 */
package support.lib.app.stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** The resumed activity of the app, followed once track has been called. */
public final class ActivityStack {
    /**
     * Weak, so a destroyed activity is not kept in memory by this field; get can return null once
     * the activity is collected.
     */
    private static WeakReference<Activity> top = new WeakReference<>(null);
    private static boolean tracking;

    public static Activity getTopActivity() {
        return top.get();
    }

    /** Follows the app's activities from this one on. */
    public static synchronized void track(Activity current) {
        top = new WeakReference<>(current);
        if (tracking) {
            return;
        }
        // Set before registering, so later calls only update the reference and never add a second
        // set of callbacks.
        tracking = true;
        current.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                top = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared first, so destroying an activity that is not the front one leaves the
                // reference alone.
                if (top.get() == activity) {
                    top = new WeakReference<>(null);
                }
            }
        });
    }

    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** A closing activity is no longer the one in front. */
    public synchronized void remove(Activity activity) {
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
