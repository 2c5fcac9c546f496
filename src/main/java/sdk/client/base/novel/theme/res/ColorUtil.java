/*
 * Both methods look up the resource with a null theme, so theme attributes are not resolved. An
 * unknown id throws the resources' not-found exception.
 */
package sdk.client.base.novel.theme.res;

import android.graphics.drawable.Drawable;

import runtime.app.novel.util.AppRuntime;

/**
 * Colours and drawables of the book detail page, from the application's resources.
 */
public final class ColorUtil {
    public static int getColor(int colorId) {
        return AppRuntime.getAppContext().getResources().getColor(colorId, null);
    }

    public static Drawable getDrawable(int drawableId) {
        return AppRuntime.getAppContext().getResources().getDrawable(drawableId, null);
    }
}
