/*
 * Runnable that, when run, shows the styled message as a long toast and posts the given
 * notification through the notification manager.
 */
package app.landing.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.text.Spanned;
import android.widget.Toast;

import com.meltara.speech.base.BottomBarController;

public class InstallNotifyRunnable implements Runnable {

    public final NotificationManager notificationManager;
    public final Spanned message;
    public final Notification notification;
    /**
     * Passed to Toast.makeText as its Context, so the controller has to be a Context.
     */
    public final BottomBarController activity;

    public InstallNotifyRunnable(BottomBarController activity, Spanned message, NotificationManager notificationManager, Notification notification) {
        this.activity = activity;
        this.message = message;
        this.notificationManager = notificationManager;
        this.notification = notification;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        // With the fixed id 65532, a later post under the same id replaces this notification
        // instead of adding a second one.
        notificationManager.notify(65532, notification);
    }

}
