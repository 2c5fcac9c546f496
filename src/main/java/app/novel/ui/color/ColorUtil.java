package app.novel.ui.color;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import runtime.app.novel.util.AppRuntime;

/**
 * Colours and drawables of the comment entries, from the application's resources.
 */
public final class ColorUtil {
    public static int getColor(int colorId) {
        return AppRuntime.getAppContext().getResources().getColor(colorId, null);
    }

    public static ColorStateList getColorStateList(int colorId) {
        return AppRuntime.getAppContext().getResources().getColorStateList(colorId, null);
    }

    public static Drawable getDrawable(int drawableId) {
        return AppRuntime.getAppContext().getResources().getDrawable(drawableId, null);
    }

    /** Hands a scheme (such as a light-browser page) to the activity that takes it; false when none does. */
    public static boolean invokeScheme(String scheme) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(scheme)).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppRuntime.getAppContext().startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /** Tells the callback of each theme change (on: night), until the owner is removed. */
    public static void addThemeListener(Object owner, app.novel.sdk.base.callback.ToggleCallback callback) {
        sdk.client.base.bus.EventBus.getInstance().register(owner, app.story.loader.ThemeChangedEvent.class,
                event -> callback.onToggle(sdk.novel.core.skin.night.NightModeUtils.isNightMode()));
    }

    public static void removeThemeListener(Object owner) {
        sdk.client.base.bus.EventBus.getInstance().unregister(owner);
    }
}
