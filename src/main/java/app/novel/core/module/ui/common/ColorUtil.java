/*
 * Night-mode check against the application's current configuration.
 */
package app.novel.core.module.ui.common;

import android.content.res.Configuration;

import app.novel.core.platform.context.AppContext;

/**
 * Theme state of the novel pages.
 */
public class ColorUtil {

    public static boolean isNightMode() {
        int mode = AppContext.getContext().getResources().getConfiguration().uiMode;
        // Only the night bits of uiMode are compared; NO and UNDEFINED both give false.
        return (mode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
