/*
 * Reads colours, colour state lists and drawables from the application's resources, and hands
 * scheme strings to the scheme dispatcher. It also links theme-change events on the shared event
 * bus to a callback that receives the current night-mode state; removeThemeListener undoes that
 * registration for an owner.
 */
package app.novel.ui.color;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import runtime.app.novel.util.AppRuntime;

/**
 * Colours and drawables of the comment entries, from the application's resources.
 */
public final class ColorUtil {
    public static int getColor(int colorId) {
        // The null theme resolves the resource without any theme attributes, the same for every
        // caller.
        return AppRuntime.getAppContext().getResources().getColor(colorId, null);
    }

    public static ColorStateList getColorStateList(int colorId) {
        return AppRuntime.getAppContext().getResources().getColorStateList(colorId, null);
    }

    public static Drawable getDrawable(int drawableId) {
        return AppRuntime.getAppContext().getResources().getDrawable(drawableId, null);
    }

    /** Hands a scheme (such as a light-browser page) to the application's scheme router; false when nothing takes it. */
    public static boolean invokeScheme(String scheme) {
        return ixvetro.core.novel.scheme.SchemeDispatcher.invoke(AppRuntime.getAppContext(), scheme);
    }

    /** Tells the callback of each theme change (on: night), until the owner is removed. */
    public static void addThemeListener(Object owner, app.novel.sdk.base.callback.ToggleCallback callback) {
        // The listener is registered under owner and re-reads night mode when each event arrives,
        // so the callback gets the state at that time, not a value carried by the event.
        sdk.client.base.bus.EventBus.getInstance().register(owner, app.story.loader.ThemeChangedEvent.class,
                event -> callback.onToggle(sdk.novel.core.skin.night.NightModeUtils.isNightMode()));
    }

    public static void removeThemeListener(Object owner) {
        // Drops what was registered under this owner, which ends the theme callbacks added above.
        sdk.client.base.bus.EventBus.getInstance().unregister(owner);
    }
}
