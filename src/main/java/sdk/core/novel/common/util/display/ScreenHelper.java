/*
 * Reads the display size in pixels from the application resources at call time, so the values
 * follow the current configuration, such as after a rotation.
 */
package sdk.core.novel.common.util.display;

import sdk.core.novel.service.app.AppContext;

/**
 * Screen measures of the device.
 */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    public static int getDisplayWidth() {
        return AppContext.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return AppContext.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
