/*
 * A static-only class with a private constructor. init takes no arguments and can be called any
 * number of times.
 */
package shell.reader.sdk.extra.runtime;

/** The reader's runtime before a stored catalog is read; the engine stand-in needs nothing started, so init does nothing. */
public final class ReaderRuntime {
    private ReaderRuntime() {
    }

    public static void init() {
    }
}
