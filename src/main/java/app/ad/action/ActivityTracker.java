/*
 * Supplies the Activity that ad actions start intents from. A weak reference stored by
 * setTopActivity is used when present. Only when none was ever stored does findTopActivity read
 * the platform's ActivityThread by reflection and return the first activity record not marked
 * paused.
 */
package app.ad.action;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class ActivityTracker {

    public WeakReference<Activity> activityRef;

    public static ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Once setTopActivity has been called, the reflective lookup is never tried again, even after
     * the stored Activity is collected and get returns null.
     */
    public Activity getTopActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        else {
            return findTopActivity();
        }
    }

    public void setTopActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Reads the hidden fields mActivities, paused and activity by reflection; a missing class,
     * method or field is printed and null returned. When several records are unpaused, the map's
     * iteration order decides which one is returned.
     */
    public final Activity findTopActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


}
