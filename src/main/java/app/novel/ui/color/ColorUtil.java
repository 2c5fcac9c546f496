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
}
