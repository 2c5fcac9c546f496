/*
 * Throws IllegalArgumentException or NullPointerException, with no message, when a check fails.
 * checkNotNull returns its argument, so it can sit inside an expression.
 */
package shared.core.base.modules.general.foundation.assertions.base;

/**
 * Argument checks: each throws when its condition does not hold.
 */
public final class TtsBridge {
    private TtsBridge() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
