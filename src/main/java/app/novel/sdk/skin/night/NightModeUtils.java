/*
 * Reports night mode from the application's current configuration.
 */
package app.novel.sdk.skin.night;

import android.content.res.Configuration;

import runtime.app.novel.util.AppRuntime;

/**
 * Whether the reader's popups show in night mode: as the application does.
 */
public final class NightModeUtils {
    public static boolean isNightMode() {
        int mode = AppRuntime.getAppContext().getResources().getConfiguration().uiMode;
        // Only the night bits of uiMode count. UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED both
        // give false.
        return (mode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The night mode state now. */
    public static ixvetro.core.novel.skin.night.NightModeState get() {
        // A new state object on each call, so a caller holding an old one does not see a later
        // switch.
        return new ixvetro.core.novel.skin.night.NightModeState(isNightMode());
    }
}
