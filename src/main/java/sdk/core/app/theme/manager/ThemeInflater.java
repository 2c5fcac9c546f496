/*
 * Connects owners to theme changes and turns colour references into colour values. register
 * subscribes the owner's callback on the shared event bus. The callback reads the night flag from
 * NightModeUtils when the event arrives, not from the event itself. unregister drops every
 * subscription the owner holds.
 */
package sdk.core.app.theme.manager;

import app.story.loader.ThemeChangedEvent;
import novel.sdk.core.theme.mode.NightModeUtils;
import sdk.client.base.bus.EventBus;
import sdk.core.app.theme.listener.ToggleCallback;

/**
 * Day and night switches for the views registered here: each theme change on the event bus tells their callbacks
 * whether the app is now in night mode.
 */
public final class ThemeInflater {
    public static void register(Object owner, ToggleCallback callback) {
        EventBus.getInstance().register(owner, ThemeChangedEvent.class,
                event -> callback.onNightModeChanged(NightModeUtils.isNightMode()));
    }

    public static void unregister(Object owner) {
        EventBus.getInstance().unregister(owner);
    }

    /** The colour a reference such as "R.color.GC1" names, 0 when the app has none of that name. */
    public static int resolveColor(String reference) {
        android.content.Context context = sdk.core.novel.service.app.AppContext.getAppContext();
        // Takes the text after the last dot, so "R.color.GC1" gives "GC1". A name with no dot is
        // used whole, since lastIndexOf gives -1 and the start becomes 0.
        String name = reference.substring(reference.lastIndexOf('.') + 1);
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getColor(id);
    }
}
