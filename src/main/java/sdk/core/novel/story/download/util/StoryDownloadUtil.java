/*
 * Read on each call, so a changed setting applies at once; values such as "false" or "" still
 * count as enabled.
 */
package sdk.core.novel.story.download.util;

import app.story.loader.AppSettings;

/** Whether books may be downloaded for offline reading (the "offline/download_switch" setting, on unless set to "0"). */
public final class StoryDownloadUtil {
    private StoryDownloadUtil() {
    }

    public static boolean isEnabled() {
        return !"0".equals(AppSettings.getString("offline", "download_switch", "1"));
    }
}
