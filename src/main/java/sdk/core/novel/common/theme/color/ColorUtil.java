package sdk.core.novel.common.theme.color;

/**
 * Whether the web tabs show their pages in this build's browser: they do (the system web view), so a tab that was
 * paused puts its web view back when selected.
 */
public final class ColorUtil {
    public static boolean isBrowserEnabled() {
        return true;
    }
}
