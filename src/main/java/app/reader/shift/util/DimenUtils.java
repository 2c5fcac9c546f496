/*
 * Converts a dimension resource to pixels through the application context, so no view or activity
 * is needed.
 */
package app.reader.shift.util;

import runtime.app.novel.util.AppRuntime;

public final class DimenUtils {
    private DimenUtils() {
    }

    /** The dimension resource in whole pixels of this screen. */
    public static int toPx(int dimenId) {
        return AppRuntime.getAppContext().getResources().getDimensionPixelSize(dimenId);
    }
}
