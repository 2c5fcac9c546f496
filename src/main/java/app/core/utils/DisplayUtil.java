/*
 * Static reads from the context's display metrics and the platform's own dimen resources; nothing
 * is cached.
 */
package app.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size, system bar heights and px to dp conversion.
 */
public class DisplayUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    public static int pxToDp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest dp, e.g. 50 px at density 3 gives
        // 16.67 + 0.5 = 17.17, cast to 17.
        return (int) (px / metrics.density + 0.5f);
    }

    private static int dimension(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when no such system dimen exists, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
