/*
 * One static timestamp is shared by every caller, so a tap on one button can cause a tap on
 * another to be dropped.
 */
package sdk.core.novel.common.util.ui;

import android.os.SystemClock;

/**
 * Drops repeated taps.
 */
public final class ClickUtils {

    public static long lastClickTime;

    private ClickUtils() {
    }

    /** True for a tap within the interval of the last accepted one; an accepted tap starts a new interval. */
    public static boolean isFastClick(long interval) {
        long now = SystemClock.uptimeMillis();
        // With interval 500 and the last accepted tap at 1000, a tap at 1300 is dropped and 1000
        // is kept. A tap at 1600 is accepted and becomes the new start.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
