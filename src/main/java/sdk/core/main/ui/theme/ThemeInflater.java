package sdk.core.main.ui.theme;

import android.content.Context;

import app.story.loader.ThemeChangedEvent;

import sdk.client.base.bus.EventBus;

/** Applies the novel UI's day or night theme: the novel views hear it as a ThemeChangedEvent. */
public final class ThemeInflater {
    public static void applyTheme(Context context, boolean night) {
        if (context == null) {
            return;
        }
        EventBus.getInstance().post(new ThemeChangedEvent());
    }
}
