/*
 * A null-safe equality helper. The identity check also covers the case where both arguments are
 * null.
 */
package story.core.base.util.lang;

public final class ObjectUtil {
    private ObjectUtil() {
    }

    /** True when both are null or a equals b. */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
