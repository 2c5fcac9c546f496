/*
 * Static helpers that build strings and log at debug level, plus two others: one picks a list
 * element counted from the end and one moves an EditText cursor. The builder methods append to the
 * builder passed in and return it, so calls chain.
 */
package shared.builder.strings.helper;

public final class LogBuilder {
    private LogBuilder() {
    }

    /**
     * This one takes the tag first; the three-argument debug and logValue take the tag last.
     */
    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder messageBuilder(String start, String value, String end) {
        return new StringBuilder(start).append(value).append(end);
    }

    public static String concat(String start, int value) {
        return start + value;
    }

    public static String concat(String start, String end) {
        return start + end;
    }

    /** Ends a script call: appends its argument and the closing text. */
    public static String finishCall(StringBuilder builder, String argument, String end) {
        return builder.append(argument).append(end).toString();
    }

    /** Logs "label value" under the tag. */
    public static void debug(String label, String value, String tag) {
        android.util.Log.d(tag, label + value);
    }

    public static StringBuilder concat(String start, int value, String end) {
        return new StringBuilder(start).append(value).append(end);
    }

    /** Logs "label value" under the tag. */
    public static void logValue(String label, int value, String tag) {
        android.util.Log.d(tag, label + value);
    }

    /** The element that many places before the last (0: the last), or null. */
    public static Object getFromEnd(java.util.List<?> list, int fromEnd) {
        // With 5 elements, 0 gives index 4 and 4 gives index 0. A count of 5 or more, or any
        // negative count, gives an index outside the list and so null.
        int index = list.size() - 1 - fromEnd;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Appends the value and the end to the builder and gives its text. */
    public static String appendAndBuild(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String joinInt(int value, String end) {
        return value + end;
    }

    public static String joinString(String value, String end) {
        return value + end;
    }

    /** Puts the input's cursor after its text. */
    public static void moveCursorToEnd(android.widget.EditText input) {
        // Uses the text's current length, so an empty field puts the cursor at 0.
        input.setSelection(input.getText().length());
    }
}
