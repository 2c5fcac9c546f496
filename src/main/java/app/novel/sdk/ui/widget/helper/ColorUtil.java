/*
 * Opens web pages in the device's browser through an implicit view intent started from the
 * application context. openDetail takes an ad's show URL and opens it the same way.
 */
package app.novel.sdk.ui.widget.helper;

import android.content.Intent;
import android.net.Uri;

import runtime.app.novel.util.AppRuntime;

/**
 * Widget helpers of the ad app detail.
 */
public final class ColorUtil {
    /** Opens the url in the device's browser. */
    public static void openUrl(String url) {
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppRuntime.getAppContext().startActivity(intent);
    }

    /** Opens an ad's detail (its show url) in the device's browser; the page itself carries its title and texts. */
    public static void openDetail(String url, String subtitle, String desc, String title) {
        openUrl(url);
    }
}
