/*
 * Joins strings with no separator. A null part is appended as the text "null", and no parts give
 * an empty string.
 */
package app.support.text;

/**
 * Text helpers.
 */
public final class Utils {
    public static final class LogBuilder {
        public static String concat(String... parts) {
            StringBuilder text = new StringBuilder();
            for (String part : parts) {
                text.append(part);
            }
            return text.toString();
        }
    }
}
