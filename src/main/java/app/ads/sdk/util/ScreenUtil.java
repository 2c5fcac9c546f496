/*
 * Reads the context's display metrics afresh on each call, and gets dp by dividing pixels by the
 * density.
 */
package app.ads.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels and in dp, as the ad adapters size their requests. */
public class ScreenUtil {
    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public static float getHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }

    /** A length in pixels as whole dp, rounded. */
    public static int pxToDp(Context context, int px) {
        // Adding 0.5 before truncating rounds to nearest: at density 2.0, 300 px gives 150.5 and
        // so 150, while 301 px gives 151.0 and so 151.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
