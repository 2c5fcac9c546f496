/*
 * Adds the current mode to page URLs and posts a theme event only when the mode changes. The URL
 * reads AppSettings, while applyNightMode compares against its own last value.
 */
package sdk.core.novel.browser.theme;

import android.net.Uri;

import app.story.loader.AppSettings;
import app.story.loader.ThemeChangedEvent;
import sdk.client.base.bus.EventBus;

/**
 * Day and night for the novel home's pages: their URLs carry the mode, and a change of mode reaches the themed views.
 */
public final class ThemeInflater {
    /**
     * Null until the first call, so the first applyNightMode always posts.
     */
    private static Boolean appliedNight;

    /** The page URL with the current mode ("nightmode" 1 at night, else 0). */
    public static String toFullUrl(String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("nightmode", AppSettings.isNightMode() ? "1" : "0").build().toString();
    }

    /** Tells the themed views when the mode differs from the one applied last. */
    public static void applyNightMode(boolean night) {
        if (appliedNight != null && appliedNight == night) {
            return;
        }
        appliedNight = night;
        EventBus.getInstance().post(new ThemeChangedEvent());
    }
}
