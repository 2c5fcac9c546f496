/*
 * Final class whose only constructor takes an Activity and has an empty body.
 */
package app.story.loader;

import android.app.Activity;

public final class ActivityHolder {

    public ActivityHolder(Activity activity) {
    }
}
