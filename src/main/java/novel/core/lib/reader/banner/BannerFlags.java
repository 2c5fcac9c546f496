/*
 * Ten static boolean flags for the banner ad, all false until set; nothing in this class changes
 * them, so callers own every set and clear.
 */
package novel.core.lib.reader.banner;

/** The reader banner ad's flags for the open reader; all cleared when the reader is destroyed. */
public final class BannerFlags {
    public static boolean shown;
    public static boolean clicked;
    public static boolean loaded;
    public static boolean requested;
    public static boolean paused;
    public static boolean closed;
    public static boolean expanded;
    public static boolean rewarded;
    public static boolean reported;
    public static boolean exposed;

    private BannerFlags() {
    }
}
