/*
 * A thin static wrapper: the front activity comes from ResourceUtils, and URLs go out as
 * ACTION_VIEW intents.
 */
package host.app.novel.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.reader.menu.ResourceUtils;

/**
 * The host's navigation: the activity in front, and opening a page's URL.
 */
public final class AppNavigator {
    private AppNavigator() {
    }

    public static Activity getCurrentActivity() {
        return ResourceUtils.getTopActivity();
    }

    /** Opens the URL with the app that takes it; false when none does. */
    public static boolean openUrl(Context context, String url) {
        // NEW_TASK lets a non-activity context, such as an application context, start the
        // activity. Only ActivityNotFoundException becomes false; other exceptions propagate.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
}
