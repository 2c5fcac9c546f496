/*
 * Reads the application's current configuration on every call, so a theme switch shows at once.
 * Only UI_MODE_NIGHT_YES counts as night; an undefined mode counts as day.
 */
package novel.sdk.core.theme.mode;

import android.content.res.Configuration;

import runtime.app.novel.util.AppRuntime;

/**
 * Whether the application shows in night mode.
 */
public final class NightModeUtils {
    public static boolean isNightMode() {
        int mode = AppRuntime.getAppContext().getResources().getConfiguration().uiMode;
        return (mode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
