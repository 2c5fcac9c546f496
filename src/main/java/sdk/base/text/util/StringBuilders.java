/*
 * Returns a new builder on every call, so callers never share one.
 */
package sdk.base.text.util;

/**
 * Text builders for log lines.
 */
public final class StringBuilders {
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
