package novel.core.lib.base.app.flags;

/** Set while the reader runs its exit guide. */
public final class ExitFlags {
    /**
     * Plain static field, false by default, with no synchronization or volatile.
     */
    public static boolean exiting;

    private ExitFlags() {
    }
}
