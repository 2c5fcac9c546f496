/*
 * Keeps a single process-wide Activity reference in a lazily created singleton. Static callers
 * attach the current activity and read it back later. getActivity returns null until attach has
 * been called.
 */
package app.info;

import android.app.Activity;

public class ActivityHolder {

    public static ActivityHolder instance;

    public static ActivityHolder getInstance() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    public static void attach(Activity activity) {
        ActivityHolder holder = ActivityHolder.getInstance();
        holder.setActivity(activity);
    }

    public static Activity getActivity() {
        ActivityHolder holder = ActivityHolder.getInstance();
        return holder.readActivity();
    }

    public Activity activity;

    public final Activity readActivity() {
        return activity;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }


}
