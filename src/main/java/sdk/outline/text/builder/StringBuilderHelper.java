/*
 * Static helpers that join a column and the text after it onto a builder the caller owns and then
 * read its text out. append returns the same builder, so calls chain.
 */
package sdk.outline.text.builder;

/** Builds SQL selections piece by piece. */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    /** Appends the column's name and the text after it. */
    public static StringBuilder append(Object column, StringBuilder builder, String text) {
        return builder.append(column).append(text);
    }

    /** The selection built for the owner. */
    public static String build(Object owner, StringBuilder builder) {
        return builder.toString();
    }
}
