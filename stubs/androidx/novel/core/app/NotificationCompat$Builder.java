// Stand-in: renamed copy of androidx.core's NotificationCompat.Builder (obfuscated method names), handing on to the served one.
package androidx.novel.core.app;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class NotificationCompat$Builder extends NotificationCompat.Builder {
    @SuppressWarnings("deprecation")
    public NotificationCompat$Builder(Context context) {
        super(context);
    }

    /** The content text. */
    public NotificationCompat$Builder b(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** The content title. */
    public NotificationCompat$Builder c(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** The ticker text. */
    public NotificationCompat$Builder d(CharSequence ticker) {
        setTicker(ticker);
        return this;
    }

    /** The priority. */
    public NotificationCompat$Builder a(int priority) {
        setPriority(priority);
        return this;
    }

    /** The custom content view. */
    public NotificationCompat$Builder a(RemoteViews views) {
        setContent(views);
        return this;
    }
}
