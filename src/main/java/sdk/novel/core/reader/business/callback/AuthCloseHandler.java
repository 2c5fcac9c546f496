/*
 * Holds only the activity, fixed at construction, for the code that handles the dialog's close.
 */
package sdk.novel.core.reader.business.callback;

import android.app.Activity;

/**
 * The activity that a closed rule dialog leaves.
 */
public class AuthCloseHandler {
    public final Activity activity;

    public AuthCloseHandler(Activity activity) {
        this.activity = activity;
    }
}
