/*
 * getColor resolves a colour resource with a null theme, so no theme attributes apply.
 * isBrowserEnabled always answers true.
 */
package sdk.core.novel.common.theme.color;

import runtime.app.novel.util.AppRuntime;

/**
 * Colours for the web tabs, and whether the web tabs show their pages in this build's browser: they do (the system web view), so a tab that was
 * paused puts its web view back when selected.
 */
public final class ColorUtil {
    public static int getColor(int colorResId) {
        return AppRuntime.getAppContext().getResources().getColor(colorResId, null);
    }

    public static boolean isBrowserEnabled() {
        return true;
    }
}
