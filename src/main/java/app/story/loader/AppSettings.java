package app.story.loader;

import android.content.res.Configuration;

import sdk.core.novel.service.app.AppContext;

/**
 * Settings of the app that the novel pages follow.
 */
public final class AppSettings {
    private AppSettings() {
    }

    public static boolean isPortrait() {
        return AppContext.getAppContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A book id as a number; -1 when it is not one. */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
