/*
 * Converts dips to pixels using the application's display density.
 */
package app.novel.core.module.ui.common;

import app.novel.core.platform.context.AppContext;

/**
 * Screen size conversions.
 */
public class ScreenHelper {

    /**
     * Dips to pixels on this screen.
     */
    public static int adjust(float dip) {
        // Adding 0.5 rounds half up: 10 dip at density 2.75 is 27.5, which gives 28.
        return (int) (dip * AppContext.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
