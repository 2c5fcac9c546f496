package sdk.novel.core.base.theme.color;

import sdk.core.novel.service.app.AppContext;

/**
 * Colour lookups from the application's resources.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static int getColor(int colorResId) {
        return AppContext.getAppContext().getResources().getColor(colorResId);
    }
}
