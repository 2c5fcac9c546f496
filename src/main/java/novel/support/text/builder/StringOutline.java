/*
 * Static helpers that append to a caller's StringBuilder and return that same builder, so calls
 * chain into a selection for the book table. Nothing here adds spacing or quoting; callers supply
 * operators and suffixes whole.
 */
package novel.support.text.builder;

import engine.reader.sdk.storage.schema.BookColumn;

import novel.core.reader.business.base.db.BookDbManager;

/** Builds the book table's selections: a column with what follows it, or a column compared with a value. */
public final class StringOutline {
    public static StringBuilder appendWithSuffix(BookColumn column, StringBuilder builder, String suffix) {
        return builder.append(column.name()).append(suffix);
    }

    public static StringBuilder appendCondition(BookColumn column, StringBuilder builder, String operator, int value, String suffix) {
        // E.g. a column named GID with operator "=", value 5 and suffix " AND " appends "GID=5 AND
        // ".
        return builder.append(column.name()).append(operator).append(value).append(suffix);
    }

    public static String finishBuilder(BookDbManager manager, StringBuilder builder) {
        // Returns the text built so far; the builder stays usable afterwards.
        return builder.toString();
    }
}
