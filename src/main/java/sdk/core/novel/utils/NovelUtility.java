/*
 * Static, null-tolerant helpers; the private constructor stops instances.
 */
package sdk.core.novel.utils;

import android.app.Activity;

/**
 * Small checks of the voice player screen.
 */
public final class NovelUtility {

    private NovelUtility() {
    }

    /** No activity, or one finishing or destroyed. */
    public static boolean isActivityFinished(Activity activity) {
        // The null check comes first, so a missing activity never reaches the lifecycle calls.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The number in the text, 0 for none. */
    public static long parseLong(String value) {
        try {
            // Trimming lets " 42 " parse as 42, while "4x" or overflowing text throws and yields
            // 0.
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
