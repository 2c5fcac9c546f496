/*
 * Holder of regex strings; the private constructor stops it from being instantiated.
 */
package app.core.base.util.text.regex.patterns;

/** Regular expressions the code matches text with. */
public final class RegexPatterns {
    /** Digits only. */
    public static final String NUMBER = "\\d+";

    private RegexPatterns() {
    }
}
