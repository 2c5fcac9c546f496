/*
 * Answers whether night mode is on by reading the application context's current configuration each
 * time it is asked.
 */
package sdk.novel.core.skin.night;

import android.content.res.Configuration;

import sdk.core.novel.service.app.AppContext;

/**
 * Night mode of the novel pages, following the application's night configuration.
 */
public final class NightModeUtils {
    private NightModeUtils() {
    }

    public static boolean isNightMode() {
        int uiMode = AppContext.getAppContext().getResources().getConfiguration().uiMode;
        // Only the night bits are compared, so both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // give false.
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Night mode is read from the configuration on each call, so nothing is held to refresh. */
    public static void refreshTheme() {
    }
}
