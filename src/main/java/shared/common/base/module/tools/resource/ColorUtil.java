/*
 * Reads colours and drawables by resource id from the application context's resources with a null
 * theme, so theme attributes inside them are not resolved. An unknown id throws
 * Resources.NotFoundException.
 */
package shared.common.base.module.tools.resource;

import android.graphics.drawable.Drawable;

import runtime.app.novel.util.AppRuntime;

/**
 * Colours and drawables of the novel part, from the application's resources.
 */
public final class ColorUtil {
    public static int getColor(int colorId) {
        return AppRuntime.getAppContext().getResources().getColor(colorId, null);
    }

    public static Drawable getDrawable(int drawableId) {
        return AppRuntime.getAppContext().getResources().getDrawable(drawableId, null);
    }
}
