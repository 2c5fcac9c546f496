/*
 * Static helpers of the light browser. The title bar is created on the controller as its secondary
 * tag and later read back through HostExtensions, and the main-thread handler is created once and
 * shared.
 */
package app.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.searchbox.ui.BdActionBar;

import app.browser.light.toolbar.ToolbarController;
import ext.ui.host.bar.HostExtensions;
import uikit.base.widget.util.AppUiUtils;

/**
 * The light browser's helpers: its title bar (made on the controller as its secondary tag, then set up from the
 * intent), the main thread's handler, the soft keyboard and URL params.
 */
public final class CommonUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CommonUtils() {
    }

    public static void initToolbar(ToolbarController controller) {
        // Replaces whatever secondary tag the controller held with a new title bar.
        controller.setSecondaryTag(new BdActionBar(controller.getContext()));
    }

    public static void applyIntentOptions(ToolbarController controller, Intent intent) {
        if (intent != null) {
            // A null intent leaves the toolbar as it is.
            controller.setupToolbar();
        }
    }

    public static BdActionBar getTitleBar(ToolbarController controller) {
        return HostExtensions.getActionBar(controller);
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        AppUiUtils.hideSoftInput(context, windowToken);
    }

    public static String addParam(String url, String key, String value) {
        // Appends rather than replaces: "page?a=1" with key "b" and value "2" becomes
        // "page?a=1&b=2". An existing key is kept next to the new one, and the value is
        // percent-encoded.
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
