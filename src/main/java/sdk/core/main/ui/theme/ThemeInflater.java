/*
 * Broadcasts a theme change on the event bus and leaves each listener to decide day or night
 * itself.
 */
package sdk.core.main.ui.theme;

import android.content.Context;

import app.story.loader.ThemeChangedEvent;

import sdk.client.base.bus.EventBus;

/**
 * Applies the novel UI's theme: the novel views hear a ThemeChangedEvent and restyle themselves; day or
 * night they read from the application's configuration (NightModeUtils), so the flag is not kept here.
 */
public final class ThemeInflater {
    public static void applyTheme(Context context, boolean night) {
        // A null context posts nothing. The night argument never changes what is posted.
        if (context == null) {
            return;
        }
        EventBus.getInstance().post(new ThemeChangedEvent());
    }
}
