/*
 * Asks the shared DeviceState on every call, so the answer follows the menu as it opens and
 * closes.
 */
package novel.core.reader.util.theme.color;

import host.novel.reader.book.DeviceState;

/** Whether the reader may put a guide over its page: not while its menu is shown. */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static boolean canShowGuide() {
        return !DeviceState.getInstance(null).isMenuShowing();
    }
}
