/*
 * Two static flags that setKeepOn writes together; callers read the public fields directly, and
 * nothing here applies them to a window.
 */
package novel.core.lib.common.screen;

/** Whether the reader keeps the screen on, and whether the reader was told. */
public final class ScreenState {
    public static boolean keepOn;
    public static boolean notified;

    private ScreenState() {
    }

    public static void setKeepOn(boolean on, boolean notify) {
        keepOn = on;
        notified = notify;
    }
}
