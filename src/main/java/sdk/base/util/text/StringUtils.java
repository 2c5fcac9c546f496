/*
 * Joins a number and a unit by string concatenation: 30 and "s" give "30s", and a null unit gives
 * "30null".
 */
package sdk.base.util.text;

/** Text helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** A number followed by its unit. */
    public static String concat(long value, String unit) {
        return value + unit;
    }
}
